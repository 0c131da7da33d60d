/*
 * Posted by MainCountCallback when the notice count changes; it reloads the user info on MainAct.
 */
package cn.bravirio.ui;

final class MainReloadRunnable implements Runnable {
    final MainCountCallback callback;

    MainReloadRunnable(MainCountCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.activity.loadUserInfo();
    }
}
