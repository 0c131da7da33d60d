/*
 * Dialog button listener that only dismisses the dialog it is attached to; the held MyInfoAct is
 * not used.
 */
package cn.bravirio.ui;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final MyInfoAct act;

    DismissDialogListener(final MyInfoAct act) {
        this.act = act;
    }

    @Override
    public final void onClick(final DialogInterface d, final int which) {
        d.dismiss();
    }
}
