/*
 * Fills the feeling editor from MyFeelingAct's loaded text and sets whether btnRight is enabled.
 */
package cn.bravirio.ui;

final class FeelingUpdateRunnable implements Runnable {

    final FeelingLoadCallback callback;

    FeelingUpdateRunnable(FeelingLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.etFeeling.setText(callback.activity.feeling);
        // Status 2 disables the button; 0, 1 or any other value enables it.
        if (callback.activity.status == 2) {
            callback.activity.btnRight.setEnabled(false);
        } else {
            callback.activity.btnRight.setEnabled(true);
        }
    }
}
