package cn.bravirio.ui;

import cn.bravirio.client.DownloadListener2;

/**
 * Refreshes an avatar only when enable is true; from is passed through unchanged.
 */
final class MailSelectListener implements DownloadListener2 {
    final MailAct activity;

    MailSelectListener(MailAct act) {
        this.activity = act;
    }

    @Override
    public final void onDownloaded(int from, boolean enable) {
        if (enable) {
            this.activity.refreshAvatar(from);
        }
    }
}
