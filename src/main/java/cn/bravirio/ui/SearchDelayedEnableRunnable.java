/*
 * Re-enables OtherInfoAct's search button; SearchCallback.onFinish posts it with a 500 ms delay.
 */
package cn.bravirio.ui;

final class SearchDelayedEnableRunnable implements Runnable {
    final SearchCallback parent;

    SearchDelayedEnableRunnable(final SearchCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.act.searchButton.setEnabled(true);
    }
}
