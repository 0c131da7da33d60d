/*
 * Calls MyTermsAct.showTerms for the activity of the TermsLoadCallback that posted it.
 */
package cn.bravirio.ui;

final class TermsLoadRunnable implements Runnable {
    final TermsLoadCallback parent;

    TermsLoadRunnable(final TermsLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        MyTermsAct.showTerms(parent.act);
    }
}
