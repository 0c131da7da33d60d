package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.PayListResp;
import cn.bravirio.api.RequestListener;

import java.util.ArrayList;

final class PayListCallback implements RequestListener {
    final PayListAct act;
    ArrayList items;

    PayListCallback(final PayListAct act) {
        this.act = act;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(final ApiRequest req) {
        final PayListResp resp = (PayListResp) req.createResponse();
        // Keeps the pay list for PayListRunnable, which hands it to the adapter on the UI thread.
        items = resp.getPayLists();
        act.handler.post(new PayListRunnable(this));
    }
}
