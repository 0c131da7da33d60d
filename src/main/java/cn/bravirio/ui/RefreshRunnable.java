/*
 * Calls showProfile on the activity of the MyInfoLoadCallback that posted it.
 */
package cn.bravirio.ui;

final class RefreshRunnable implements Runnable {
    final MyInfoLoadCallback owner;

    RefreshRunnable(final MyInfoLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.showProfile();
    }
}
