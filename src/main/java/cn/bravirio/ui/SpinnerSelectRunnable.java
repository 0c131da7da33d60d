package cn.bravirio.ui;

final class SpinnerSelectRunnable implements Runnable {

    final MyDetailAct activity;
    final int position;

    SpinnerSelectRunnable(MyDetailAct me, int i) {
        activity = me;
        position = i;
    }

    @Override
    public final void run() {
        // Applies the selection on the handler's thread. invalidate then requests a redraw.
        activity.spCity.setSelection(position);
        activity.spCity.invalidate();
    }
}
