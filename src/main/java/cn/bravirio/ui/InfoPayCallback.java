/*
 * Stores the terms from a request result on OtherInfoAct, then posts InfoPayRunnable so showTerms
 * runs on the handler's thread; onFinish does nothing.
 */
package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.GetTermsResponse;
import cn.bravirio.api.RequestListener;

final class InfoPayCallback implements RequestListener {
    final OtherInfoAct act;

    InfoPayCallback(final OtherInfoAct act) {
        this.act = act;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(final ApiRequest req) {
        final GetTermsResponse resp = (GetTermsResponse) req.createResponse();
        // Assigned before the post, so showTerms reads this result's terms.
        act.terms = resp.getTermsInfo();
        act.handler.post(new InfoPayRunnable(this));
    }
}
