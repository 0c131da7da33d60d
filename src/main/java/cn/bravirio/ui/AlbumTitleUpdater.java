/*
 * Copies the fetched photo list into MyAlbumAct on the handler thread, sets the title, then
 * rebuilds the gallery.
 */
package cn.bravirio.ui;

final class AlbumTitleUpdater implements Runnable {

    final AlbumListCallback callback;

    AlbumTitleUpdater(AlbumListCallback me) {
        callback = me;
    }

    @Override
    public final void run() {
        callback.activity.photos = callback.photos;
        if (callback.activity.photos.size() == 0) {
            callback.activity.tvTitle.setText("我的相册");
        } else {
            // With 5 photos the title reads "1/5"; an empty list gets a fixed title instead.
            callback.activity.tvTitle.setText("1/" + callback.activity.photos.size());
        }
        callback.activity.setupGallery();
    }
}
