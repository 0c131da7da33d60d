package cn.bravirio.ui;

final class MainPeriodicRunnable implements Runnable {
    final MainAct activity;

    MainPeriodicRunnable(MainAct act) {
        this.activity = act;
    }

    @Override
    public final void run() {
        // The message count loads first, then refreshTask is posted again; removing it from the
        // handler ends the cycle.
        this.activity.loadMsgCount();
        // runs again every minute
        this.activity.handler.postDelayed(this.activity.refreshTask, 60000);
    }
}
