/*
 * Posted by AlbumLoadThread so the album reloads on the activity handler after an upload.
 */
package cn.bravirio.ui;

final class AlbumLoadRefresher implements Runnable {

    final AlbumLoadThread thread;

    AlbumLoadRefresher(AlbumLoadThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        thread.activity.loadAlbum();
    }
}
