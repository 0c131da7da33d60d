package cn.bravirio.ui;

final class PayListRunnable implements Runnable {
    final PayListCallback parent;

    PayListRunnable(final PayListCallback parent) {
        this.parent = parent;
    }

    /**
     * Stores the items and refreshes the pay list view.
     */
    @Override
    public final void run() {
        parent.act.items = parent.items;
        PayListAct.refreshList(parent.act);
    }
}
