package cn.bravirio.ui;

import cn.bravirio.client.DownloadListener2;

final class AlbumSelectionListener implements DownloadListener2 {

    final MyAlbumAct activity;

    AlbumSelectionListener(MyAlbumAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloaded(int tag, boolean success) {
        // Only a finished download refreshes its bitmap; a failed one does nothing.
        if (success) {
            activity.refreshPhotoBitmap(tag);
        }
    }
}
