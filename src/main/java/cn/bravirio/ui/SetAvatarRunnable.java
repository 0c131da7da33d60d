/*
 * Holds a bitmap and sets it on MyInfoAct's avatar view when run, so the update can be posted to a
 * handler.
 */
package cn.bravirio.ui;

import android.graphics.Bitmap;

final class SetAvatarRunnable implements Runnable {
    final MyInfoAct act;
    final Bitmap bitmap;

    SetAvatarRunnable(final MyInfoAct act, final Bitmap bitmap) {
        this.act = act;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        act.avatarView.setImageBitmap(bitmap);
    }
}
