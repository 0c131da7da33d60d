/*
 * Shows a long toast on MyInfoAct saying that no gallery was found.
 */
package cn.bravirio.ui;

import android.widget.Toast;

final class NoGalleryToast2 implements Runnable {
    final MyInfoAct act;

    NoGalleryToast2(final MyInfoAct act) {
        this.act = act;
    }

    @Override
    public final void run() {
        Toast.makeText(act, "未发现gallery", Toast.LENGTH_LONG).show();
    }
}
