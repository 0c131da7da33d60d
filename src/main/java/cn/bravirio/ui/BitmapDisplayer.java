package cn.bravirio.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Carries an already decoded bitmap to the handler's thread and sets it on the given view.
 */
final class BitmapDisplayer implements Runnable {

    final MyAlbumAct activity;
    final ImageView imageView;
    final Bitmap bitmap;

    BitmapDisplayer(MyAlbumAct act, ImageView imageview, Bitmap bitmap1) {
        activity = act;
        imageView = imageview;
        bitmap = bitmap1;
    }

    @Override
    public final void run() {
        imageView.setImageBitmap(bitmap);
    }
}
