/*
 * Runnable that finishes the FeedbackAct reached through the callback that posted it.
 */
package cn.bravirio.ui;

final class FeedbackFinishTask implements Runnable {
	final FeedbackCallback owner;
	FeedbackFinishTask(FeedbackCallback callback)
	{
		owner = callback;
	}
	@Override
	public final void run() {
    	owner.activity.finish();
	}
}
