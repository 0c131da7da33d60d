package cn.bravirio.ui;

/**
 * The system list is redrawn only while the private tab is not showing. Tabs are refreshed either
 * way.
 */
final class SysMsgRefreshRunnable implements Runnable {
    final SysMsgCallback callback;

    SysMsgRefreshRunnable(SysMsgCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.activity.messages = this.callback.messages;
        if (!this.callback.activity.showingPrivate) {
            this.callback.activity.notifySystemChanged();
        }
        MailAct.onSystemLoaded(this.callback.activity);
        MailAct.refreshTabs(this.callback.activity);
    }
}
