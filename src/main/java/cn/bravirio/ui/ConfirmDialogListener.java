/*
 * Dialog button listener for MyDetailAct that submits the profile whichever button index it is
 * attached to.
 */
package cn.bravirio.ui;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final MyDetailAct activity;

    ConfirmDialogListener(MyDetailAct me) {
        activity = me;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.submitProfile();
    }
}
