/*
 * Calls OtherInfoAct.showUserInfo for the activity of the InfoDetailCallback that posted it.
 */
package cn.bravirio.ui;

final class InfoDetailRunnable implements Runnable {
    final InfoDetailCallback parent;

    InfoDetailRunnable(final InfoDetailCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        OtherInfoAct.showUserInfo(parent.act);
    }
}
