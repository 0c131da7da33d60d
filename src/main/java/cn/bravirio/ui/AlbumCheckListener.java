package cn.bravirio.ui;

import cn.bravirio.client.DownloadListener2;

final class AlbumCheckListener implements DownloadListener2 {
    final OtherAlbumAct act;

    AlbumCheckListener(final OtherAlbumAct act) {
        this.act = act;
    }

    @Override
    public final void onDownloaded(final int tag, final boolean success) {
        // Only a finished download shows its thumbnail; a failed one is ignored.
        if (success) {
            act.loadThumbnail(tag);
        }
    }
}
