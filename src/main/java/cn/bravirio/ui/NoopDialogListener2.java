/*
 * Dialog click listener for PhoneCardPayAct whose click does nothing; the held activity is not
 * used.
 */
package cn.bravirio.ui;

import android.content.DialogInterface;

final class NoopDialogListener2 implements DialogInterface.OnClickListener {
    final PhoneCardPayAct act;

    NoopDialogListener2(final PhoneCardPayAct act) {
        this.act = act;
    }

    @Override
    public final void onClick(final DialogInterface dlg, final int which) { }
}
