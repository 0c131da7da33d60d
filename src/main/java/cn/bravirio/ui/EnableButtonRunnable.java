/*
 * Re-enables OtherInfoAct's search button when run.
 */
package cn.bravirio.ui;

final class EnableButtonRunnable implements Runnable {
    final OtherInfoAct act;

    EnableButtonRunnable(final OtherInfoAct act) {
        this.act = act;
    }

    @Override
    public final void run() {
        act.searchButton.setEnabled(true);
    }
}
