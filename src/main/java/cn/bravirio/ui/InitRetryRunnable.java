/*
 * Posted after a successful uid creation; it moves InitAct on by calling goToMain.
 */
package cn.bravirio.ui;

final class InitRetryRunnable implements Runnable {
    final InitCreateUidCallback callback;

    InitRetryRunnable(InitCreateUidCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.activity.goToMain();
    }
}
