/*
 * Builds and shows an alert with a fixed title and message after a 201 save result; its single
 * positive button, through FeelingDialogOkListener, finishes MyFeelingAct.
 */
package cn.bravirio.ui;

import android.app.AlertDialog;

final class FeelingSaveFailedDialog implements Runnable {

    final FeelingSaveCallback callback;

    FeelingSaveFailedDialog(FeelingSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        (new AlertDialog.Builder(callback.activity)).setIcon(android.R.drawable.ic_dialog_alert).setTitle("\u63D0\u793A").setMessage("\u72EC\u767D\u4FDD\u5B58\u5931\u8D25\u3002\u72EC\u767D\u6BCF12\u5C0F\u65F6\u53EA\u80FD\u4FEE\u6539\u4E00\u6B21\u3002").setPositiveButton("\u8FD4\u56DE", new FeelingDialogOkListener(this)).show();
    }
}
