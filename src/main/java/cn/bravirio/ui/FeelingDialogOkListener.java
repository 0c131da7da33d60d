package cn.bravirio.ui;

import android.content.DialogInterface;

final class FeelingDialogOkListener implements android.content.DialogInterface.OnClickListener {

    final FeelingSaveFailedDialog dialog;

    FeelingDialogOkListener(FeelingSaveFailedDialog feelingsavefaileddialog) {
        dialog = feelingsavefaileddialog;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // Reaches the activity through dialog and callback, and closes it for any button index.
        dialog.callback.activity.finish();
    }
}
