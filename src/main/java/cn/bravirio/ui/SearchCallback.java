/*
 * Handles a member search result for OtherInfoAct. A 200 result replaces act.matches and posts
 * SearchFoundRunnable; otherwise the search button is re-enabled 500 ms later.
 */
package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.GetMatchResp;
import cn.bravirio.api.RequestListener;

final class SearchCallback implements RequestListener {
    final OtherInfoAct act;

    SearchCallback(final OtherInfoAct act) {
        this.act = act;
    }

    @Override
    public final void onFinish() {
        // onFinish re-enables the button after 500 ms on its own, apart from whatever onResult
        // does.
        act.handler.postDelayed(new SearchDelayedEnableRunnable(this), 500);
    }

    @Override
    public final void onResult(final ApiRequest req) {
        final GetMatchResp resp = (GetMatchResp) req.createResponse();
        final int respCode = resp.getResultCode();
        if (respCode == 200) {
            // The old list is emptied before being replaced, so any other reference to it also
            // sees it empty.
            if (act.matches != null) {
                act.matches.clear();
            }
            act.matches = resp.getMatches();
            act.handler.post(new SearchFoundRunnable(this));
        } else {
            act.handler.postDelayed(new SearchEnableRunnable(this), 500);
        }
    }
}
