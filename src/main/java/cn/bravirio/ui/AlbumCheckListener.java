package cn.bravirio.ui;

import cn.bravirio.client.DownloadListener2;

final class AlbumCheckListener implements DownloadListener2 {
    final OtherAlbumAct act;

    AlbumCheckListener(final OtherAlbumAct act) {
        this.act = act;
    }

    @Override
    public final void onDownloaded(final int code, final boolean checked) {
        // Only checked items trigger loadThumbnail for their code; unchecked items are ignored.
        if (checked) {
            act.loadThumbnail(code);
        }
    }
}
