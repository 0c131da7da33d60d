/*
 * Posted from onFinish of the private list load; it runs the load complete and tab refresh steps
 * without touching briefs.
 */
package cn.bravirio.ui;

final class MailUpdateRunnable implements Runnable {
    final MailLoadCallback callback;

    MailUpdateRunnable(MailLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        MailAct.onPrivateLoaded(this.callback.activity);
        MailAct.refreshTabs(this.callback.activity);
    }
}
