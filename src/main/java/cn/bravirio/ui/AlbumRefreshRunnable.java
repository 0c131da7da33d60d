package cn.bravirio.ui;

final class AlbumRefreshRunnable implements Runnable {
    final AlbumLoadCallback parent;

    AlbumRefreshRunnable(final AlbumLoadCallback parent) {
        this.parent = parent;
    }

    /**
     * Stores the photos and calls setupGallery on the activity.
     */
    @Override
    public final void run() {
        parent.act.photoList = parent.photoList;
        parent.act.setupGallery();
    }
}
