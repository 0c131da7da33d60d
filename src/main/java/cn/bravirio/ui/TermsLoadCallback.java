/*
 * Stores the terms from a request result on MyTermsAct and posts TermsLoadRunnable, so showTerms
 * runs on the handler's thread with those terms.
 */
package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.GetTermsResponse;
import cn.bravirio.api.RequestListener;

final class TermsLoadCallback implements RequestListener {
    final MyTermsAct act;

    TermsLoadCallback(final MyTermsAct act) {
        this.act = act;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(final ApiRequest req) {
        final GetTermsResponse resp = (GetTermsResponse) req.createResponse();
        // Set before the post, so the runnable reads this result's terms.
        act.terms = resp.getTermsInfo();
        act.handler.post(new TermsLoadRunnable(this));
    }
}
