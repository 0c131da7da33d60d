/*
 * A Runnable wrapper that sets a given bitmap on a given ImageView, letting the change be applied
 * through a handler post.
 */
package cn.bravirio.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class BitmapDisplayer implements Runnable {

    final MyAlbumAct activity;
    final ImageView imageView;
    final Bitmap bitmap;

    BitmapDisplayer(MyAlbumAct act, ImageView imageView, Bitmap bitmap) {
        activity = act;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        imageView.setImageBitmap(bitmap);
    }
}
