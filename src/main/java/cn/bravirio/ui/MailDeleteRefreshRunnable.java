/*
 * Runs on the handler after a delete result and reloads the private mail list through
 * refreshPrivate.
 */
package cn.bravirio.ui;

final class MailDeleteRefreshRunnable implements Runnable {
    final MailDeleteCallback callback;

    MailDeleteRefreshRunnable(MailDeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.activity.refreshPrivate();
    }
}
