/*
 * Sets a bitmap on an ImageView when run; a null ImageView is skipped, while a null bitmap is
 * passed to setImageBitmap as it is.
 */
package cn.bravirio.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class SetBitmapRunnable implements Runnable {
    final MailAct activity;
    final Bitmap bitmap;
    final ImageView imageView;

    SetBitmapRunnable(MailAct act, ImageView imageView, Bitmap bitmap) {
        this.activity = act;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if (this.imageView != null) {
            this.imageView.setImageBitmap(this.bitmap);
        }
    }
}
