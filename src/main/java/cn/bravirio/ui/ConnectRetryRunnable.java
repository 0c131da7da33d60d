package cn.bravirio.ui;

/**
 * Calls the activity's refreshUserInfo through the callback's handler post.
 */
final class ConnectRetryRunnable implements Runnable {
    final AccountCallback callback;

    ConnectRetryRunnable(AccountCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.account.refreshUserInfo();
    }
}
