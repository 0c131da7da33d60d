/*
 * Dialog button listener for MyDetailAct whose click does nothing beyond the dialog's own default
 * handling.
 */
package cn.bravirio.ui;

import android.content.DialogInterface;

final class IgnoreDialogListener implements DialogInterface.OnClickListener {

    final MyDetailAct activity;

    IgnoreDialogListener(MyDetailAct me) {
        activity = me;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
