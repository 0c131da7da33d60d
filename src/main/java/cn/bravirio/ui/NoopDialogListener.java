/*
 * Dialog button listener for MyDetailAct with an empty click handler, so its button only closes
 * the dialog.
 */
package cn.bravirio.ui;

import android.content.DialogInterface;

final class NoopDialogListener implements DialogInterface.OnClickListener {

    final MyDetailAct activity;

    NoopDialogListener(MyDetailAct me) {
        activity = me;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
