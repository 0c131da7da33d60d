/*
 * Installs the loaded briefs on MailAct, notifies the private adapter only while that list is
 * showing, then runs the load complete and tab refresh steps.
 */
package cn.bravirio.ui;

final class MailLoadRefreshRunnable implements Runnable {
    final MailLoadCallback callback;

    MailLoadRefreshRunnable(MailLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.activity.briefs = this.callback.briefs;
        if (this.callback.activity.showingPrivate) {
            this.callback.activity.notifyPrivateChanged();
        }
        MailAct.onPrivateLoaded(this.callback.activity);
        MailAct.refreshTabs(this.callback.activity);
    }
}
