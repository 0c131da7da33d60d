package cn.bravirio.ui;

final class AlbumErrorRunnable implements Runnable {
    final AlbumUploadCallback parent;

    AlbumErrorRunnable(final AlbumUploadCallback parent) {
        this.parent = parent;
    }

    /**
     * Shows the note that more photos were asked for on the activity.
     */
    @Override
    public final void run() {
        OtherAlbumAct.showToast(parent.act, parent.note);
    }
}
