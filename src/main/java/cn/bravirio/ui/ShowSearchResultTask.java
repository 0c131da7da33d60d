/*
 * Runnable that installs the callback's result list on SearchAct, refreshes the empty view and
 * scrolls the list back to the first row.
 */
package cn.bravirio.ui;

final class ShowSearchResultTask implements Runnable {

	final SearchApiCallback parent;

	ShowSearchResultTask(SearchApiCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.activity.items = parent.items;
		SearchAct.updateEmptyView(parent.activity);
		parent.activity.listView.setSelection(0);
	}
}
