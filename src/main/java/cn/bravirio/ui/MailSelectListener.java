package cn.bravirio.ui;

import cn.bravirio.client.DownloadListener2;

/**
 * Refreshes the avatar of the row tagged with the uid once its download has finished.
 */
final class MailSelectListener implements DownloadListener2 {
    final MailAct activity;

    MailSelectListener(MailAct act) {
        this.activity = act;
    }

    @Override
    public final void onDownloaded(int tag, boolean success) {
        if (success) {
            this.activity.refreshAvatar(tag);
        }
    }
}
