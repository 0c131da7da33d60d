/*
 * Shows a long toast on MyInfoAct saying that no camera was found.
 */
package cn.bravirio.ui;

import android.widget.Toast;

final class NoCameraToast2 implements Runnable {
    final MyInfoAct act;

    NoCameraToast2(final MyInfoAct act) {
        this.act = act;
    }

    @Override
    public final void run() {
        Toast.makeText(act, "未发现照相机", Toast.LENGTH_LONG).show();
    }
}
