package cn.bravirio.ui;

final class AlbumRefreshRunnable implements Runnable {
    final AlbumLoadCallback parent;

    AlbumRefreshRunnable(final AlbumLoadCallback parent) {
        this.parent = parent;
    }

    /**
     * Calls setupGallery on the activity after the photos are stored.
     */
    @Override
    public final void run() {
        parent.act.setupGallery();
    }
}
