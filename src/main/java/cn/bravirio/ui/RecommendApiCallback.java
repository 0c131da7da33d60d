/*
 * Request listener for the recommendation query: it stops the loading indicator and, on result
 * code 200, swaps in the new match list and posts UpdateRecommendTask on the activity's handler.
 */
package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.GetMatchResp;
import cn.bravirio.api.RequestListener;

final class RecommendApiCallback implements RequestListener {

	final RecommendAct activity;

	RecommendApiCallback(RecommendAct activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFinish() {
		activity.mainAct.setLoading(false);
	}

	@Override
	public final void onResult(ApiRequest req) {
		activity.mainAct.setLoading(false);
		GetMatchResp resp = (GetMatchResp) req.createResponse();
		if (resp.getResultCode() == 200) {
			if (activity.items != null) {
				// The old list is emptied in place before the field points at the new one.
				activity.items.clear();
			}
			activity.items = resp.getMatches();
			activity.handler.post(new UpdateRecommendTask(this));
		}
	}
}
