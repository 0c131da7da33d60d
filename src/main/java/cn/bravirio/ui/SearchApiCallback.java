package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.RequestListener;
import cn.bravirio.api.SearchResp;

import java.util.ArrayList;

final class SearchApiCallback implements RequestListener {

	final SearchAct activity;
	ArrayList items;
	
	SearchApiCallback(SearchAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		activity.mainAct.setLoading(false);
	}

	@Override
	public final void onResult(ApiRequest req) {
		activity.mainAct.setLoading(false);
		SearchResp resp = (SearchResp) req.createResponse();
		// There is no result-code check here. A null list shows the empty text, while an empty
		// non-null list goes through ShowSearchResultTask. Either task hands the list to the
		// activity on the UI thread.
		items = resp.getSearchResults();
		if (items == null) {
			activity.handler.post(new NoSearchResultTask(this));
		} else {
			activity.handler.post(new ShowSearchResultTask(this));
		}
	}
}
