package cn.bravirio.ui;

import cn.bravirio.client.DownloadListener2;

final class InfoItemCheckListener implements DownloadListener2 {
    final OtherInfoAct act;

    InfoItemCheckListener(final OtherInfoAct act) {
        this.act = act;
    }

    @Override
    public final void onDownloaded(final int tag, final boolean success) {
        // Finished downloads are posted so showDownloaded runs on the handler's thread; failed ones
        // are ignored.
        if (success) {
            act.handler.post(new InfoItemRunnable(this, tag));
        }
    }
}
