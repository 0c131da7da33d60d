package cn.bravirio.ui;

/**
 * Runs the Umeng call with the book activity when this task is executed.
 */
final class TrackBookTask implements Runnable {

	final BookAct activity;
	
	TrackBookTask(BookAct activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		com.umeng.a.a_2.c(activity); // Umeng
	}
}
