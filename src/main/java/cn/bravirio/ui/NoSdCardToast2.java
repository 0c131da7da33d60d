/*
 * Shows a long toast in the context of the PhotoDialogClickListener, which posts it when external
 * storage is not mounted.
 */
package cn.bravirio.ui;

import android.widget.Toast;

final class NoSdCardToast2 implements Runnable {
    final PhotoDialogClickListener parent;

    NoSdCardToast2(final PhotoDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        Toast.makeText(parent.context, "没有SD Card", Toast.LENGTH_LONG).show();
    }
}
