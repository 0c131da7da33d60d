package cn.bravirio.ui;

import com.umeng.analytics.MobclickAgent;

/**
 * Turns on Umeng error reporting for the book activity when this task runs.
 */
final class TrackBookTask implements Runnable {

	final BookAct activity;
	
	TrackBookTask(BookAct activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MobclickAgent.onError(activity);
	}
}
