/*
 * When run, sets the selection of MyTermsAct's heightMaxSpinner to the index given at
 * construction.
 */
package cn.bravirio.ui;

final class SetListSelectionRunnable implements Runnable {
    final MyTermsAct act;
    final int index;

    SetListSelectionRunnable(final MyTermsAct act, final int index) {
        this.act = act;
        this.index = index;
    }

    @Override
    public final void run() {
        act.heightMaxSpinner.setSelection(index);
    }
}
