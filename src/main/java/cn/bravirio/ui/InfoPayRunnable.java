/*
 * Calls OtherInfoAct.showTerms for the activity reached through its InfoPayCallback.
 */
package cn.bravirio.ui;

final class InfoPayRunnable implements Runnable {
    final InfoPayCallback parent;

    InfoPayRunnable(final InfoPayCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        OtherInfoAct.showTerms(parent.act);
    }
}
