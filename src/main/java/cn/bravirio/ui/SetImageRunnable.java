/*
 * When run, sets a given bitmap on a given image view, so the pair can be posted to a handler; run
 * does not use the held OtherAlbumAct.
 */
package cn.bravirio.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class SetImageRunnable implements Runnable {
    final OtherAlbumAct act;
    final ImageView view;
    final Bitmap bitmap;

    SetImageRunnable(final OtherAlbumAct act, final ImageView view, final Bitmap bitmap) {
        this.act = act;
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        view.setImageBitmap(bitmap);
    }
}
