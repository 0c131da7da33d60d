package cn.bravirio.ui;

/**
 * Clears the activity's pending exit when this task runs, 2 s after the first Back.
 */
final class RefreshBookTask implements Runnable {

	final BookAct activity;

	RefreshBookTask(BookAct activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.resetExitPending();
	}
}
