/*
 * Calls OtherInfoAct.showPhotos for the activity of the OtherInfoCallback that posted it.
 */
package cn.bravirio.ui;

final class OtherInfoRunnable implements Runnable {
    final OtherInfoCallback parent;

    OtherInfoRunnable(final OtherInfoCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        OtherInfoAct.showPhotos(parent.act);
    }
}
