package cn.bravirio.ui;

import cn.bravirio.client.DownloadListener2;

final class InfoItemCheckListener implements DownloadListener2 {
    final OtherInfoAct act;

    InfoItemCheckListener(final OtherInfoAct act) {
        this.act = act;
    }

    @Override
    public final void onDownloaded(final int code, final boolean checked) {
        // Checked items are posted so selectItem runs on the handler's thread; unchecked items are
        // ignored.
        if (checked) {
            act.handler.post(new InfoItemRunnable(this, code));
        }
    }
}
