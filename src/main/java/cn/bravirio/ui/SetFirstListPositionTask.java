/*
 * Runnable that selects the stored position in activity.ageMaxSpinner when run.
 */
package cn.bravirio.ui;

final class SetFirstListPositionTask implements Runnable {

	final SearchAct activity;
	final int position;

	SetFirstListPositionTask(SearchAct activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	
	public final void run() {
		activity.ageMaxSpinner.setSelection(position);
	}
}
