package cn.bravirio.ui;

import cn.bravirio.client.DownloadListener2;

final class AlbumSelectionListener implements DownloadListener2 {

    final MyAlbumAct activity;

    AlbumSelectionListener(MyAlbumAct myalbumact) {
        activity = myalbumact;
    }

    @Override
    public final void onDownloaded(int i, boolean flag) {
        // Only a checked item refreshes its bitmap. Unchecking does nothing.
        if (flag) {
            activity.refreshPhotoBitmap(i);
        }
    }
}
