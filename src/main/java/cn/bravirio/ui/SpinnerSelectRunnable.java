/*
 * Selects a stored position in MyDetailAct's city spinner when run, then invalidates the spinner
 * so it redraws.
 */
package cn.bravirio.ui;

final class SpinnerSelectRunnable implements Runnable {

    final MyDetailAct activity;
    final int position;

    SpinnerSelectRunnable(MyDetailAct me, int position) {
        activity = me;
        this.position = position;
    }

    @Override
    public final void run() {
        activity.spCity.setSelection(position);
        activity.spCity.invalidate();
    }
}
