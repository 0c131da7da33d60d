/*
 * When run, sets the selection of MyTermsAct's ageMaxSpinner to the index given at construction.
 */
package cn.bravirio.ui;

final class SetGallerySelectionRunnable implements Runnable {
    final MyTermsAct act;
    final int index;

    SetGallerySelectionRunnable(final MyTermsAct act, final int index) {
        this.act = act;
        this.index = index;
    }

    @Override
    public final void run() {
        act.ageMaxSpinner.setSelection(index);
    }
}
