package cn.bravirio.ui;

/**
 * Calls the activity's refresh when this task runs, for example after being posted to its handler.
 */
final class RefreshBookTask implements Runnable {

	final BookAct activity;

	RefreshBookTask(BookAct activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.refresh();
	}
}
