package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.PayListResp;
import cn.bravirio.api.RequestListener;

final class PayListCallback implements RequestListener {
    final PayListAct act;

    PayListCallback(final PayListAct act) {
        this.act = act;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(final ApiRequest req) {
        final PayListResp resp = (PayListResp) req.createResponse();
        // Stores the pay list before posting refreshList, so the adapter reads the new items.
        act.items = resp.getPayLists();
        act.handler.post(new PayListRunnable(this));
    }
}
