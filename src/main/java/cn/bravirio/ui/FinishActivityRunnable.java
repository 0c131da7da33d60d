/*
 * Finishes the MyTermsAct held by its TermsFinishCallback, which posts it after a request result.
 */
package cn.bravirio.ui;

final class FinishActivityRunnable implements Runnable {
    final TermsFinishCallback parent;

    FinishActivityRunnable(final TermsFinishCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.act.finish();
    }
}
