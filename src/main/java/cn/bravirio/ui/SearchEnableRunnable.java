/*
 * Re-enables the search button; SearchCallback posts it 500 ms after a non-200 result.
 */
package cn.bravirio.ui;

final class SearchEnableRunnable implements Runnable {
    final SearchCallback parent;

    SearchEnableRunnable(final SearchCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.act.searchButton.setEnabled(true);
    }
}
