/*
 * Dialog button listener that calls submitProfile on MyDetailAct for any button index it is
 * attached to.
 */
package cn.bravirio.ui;

import android.content.DialogInterface;

final class SubmitDialogListener implements DialogInterface.OnClickListener {

    final MyDetailAct activity;

    SubmitDialogListener(MyDetailAct me) {
        activity = me;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.submitProfile();
    }
}
