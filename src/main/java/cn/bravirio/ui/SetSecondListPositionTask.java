/*
 * Runnable that selects the stored position in activity.heightMaxSpinner when run.
 */
package cn.bravirio.ui;

final class SetSecondListPositionTask implements Runnable {

	final SearchAct activity;
	final int position;

	SetSecondListPositionTask(SearchAct activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	
	public final void run() {
		activity.heightMaxSpinner.setSelection(position);
	}
}
