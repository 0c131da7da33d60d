package cn.bravirio.ui;

final class PayListRunnable implements Runnable {
    final PayListCallback parent;

    PayListRunnable(final PayListCallback parent) {
        this.parent = parent;
    }

    /**
     * Refreshes the pay list view after the items are stored.
     */
    @Override
    public final void run() {
        PayListAct.refreshList(parent.act);
    }
}
