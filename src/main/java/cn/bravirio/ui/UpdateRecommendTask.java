/*
 * Runnable that refreshes the recommendation screen from activity.items: it sets the count text,
 * loads the items into the adapter and reattaches the adapter.
 */
package cn.bravirio.ui;

final class UpdateRecommendTask implements Runnable {

	final RecommendApiCallback parent;
	
	UpdateRecommendTask(RecommendApiCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		// A null list leaves the screen unchanged.
		if (parent.activity.items != null) {
			int total = parent.activity.items.size();
			parent.activity.countView.setText("发现" + String.valueOf(total) + "个缘分");
			if (parent.activity.adapter != null) {
				parent.activity.adapter.setItems(parent.activity.items);
			}
			if (parent.activity.listView != null) {
				parent.activity.listView.setAdapter(parent.activity.adapter);
			}
		}
	}
}
