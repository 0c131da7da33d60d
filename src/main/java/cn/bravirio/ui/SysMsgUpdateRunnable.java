package cn.bravirio.ui;

/**
 * Used when system loading fails. It updates the tabs without redrawing the list.
 */
final class SysMsgUpdateRunnable implements Runnable {
    final SysMsgCallback callback;

    SysMsgUpdateRunnable(SysMsgCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        MailAct.onSystemLoaded(this.callback.activity);
        MailAct.refreshTabs(this.callback.activity);
    }
}
