/*
 * Button listener for the save-failed alert; pressing it finishes MyFeelingAct, reached through
 * the dialog runnable and its FeelingSaveCallback.
 */
package cn.bravirio.ui;

import android.content.DialogInterface;

final class FeelingDialogOkListener implements DialogInterface.OnClickListener {

    final FeelingSaveFailedDialog dialog;

    FeelingDialogOkListener(FeelingSaveFailedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.dialog.callback.activity.finish();
    }
}
