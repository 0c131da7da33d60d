/*
 * Runnable for a search that returned no list: it stores the callback's list on the activity and
 * sets the empty view's hint text.
 */
package cn.bravirio.ui;

final class NoSearchResultTask implements Runnable {

	final SearchApiCallback parent;
	
	NoSearchResultTask(SearchApiCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.activity.items = parent.items;
		parent.activity.emptyView
			.setText("没有搜到符合条件的人\n\n你的条件是不是太苛刻了？\n\n建议重设条件");
	}
}
