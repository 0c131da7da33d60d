package cn.bravirio.ui;

import cn.bravirio.client.DownloadListener2;

final class ItemCheckListener implements DownloadListener2 {
    final MyInfoAct act;

    ItemCheckListener(final MyInfoAct act) {
        this.act = act;
    }

    @Override
    public final void onDownloaded(final int tag, final boolean success) {
        // A failed download is ignored; a finished one triggers loadAvatarBitmap.
        if (success) {
            act.loadAvatarBitmap(tag);
        }
    }
}
