/*
 * Once the feedback request returns a result, posts FeedbackFinishTask to FeedbackAct's handler so
 * that the activity is closed.
 */
package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.RequestListener;

final class FeedbackCallback implements RequestListener
{
	final FeedbackAct activity;
	FeedbackCallback(FeedbackAct act){activity=act;}
	@Override
	public final void onResult(ApiRequest sender) {
		activity.handler.post(new FeedbackFinishTask(this));
	}
	@Override
	public final void onFinish() {
	}
}
