/*
 * Posted after a successful photo delete so that loadAlbum runs on the activity handler.
 */
package cn.bravirio.ui;

final class AlbumRefreshTask implements Runnable {

    final AlbumResponseCallback callback;

    AlbumRefreshTask(AlbumResponseCallback me) {
        callback = me;
    }

    @Override
    public final void run() {
        callback.activity.loadAlbum();
    }
}
