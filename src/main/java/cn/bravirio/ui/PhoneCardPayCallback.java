/*
 * Handles a phone-card pay request for PhoneCardPayAct. A 200 result posts PaySuccessTask, and any
 * other code posts PayFailedTask. onFinish posts NetworkErrorTask; all three go to the activity's
 * handler.
 */
package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.PayResponse;
import cn.bravirio.api.RequestListener;

final class PhoneCardPayCallback implements RequestListener {
    final PhoneCardPayAct act;
    /**
     * Card type given at construction; this class only stores it.
     */
    final String cardType;

    PhoneCardPayCallback(final PhoneCardPayAct act, final String cardType) {
        this.act = act;
        this.cardType = cardType;
    }

    @Override
    public final void onFinish() {
        act.handler.post(new NetworkErrorTask(this));
    }

    @Override
    public final void onResult(final ApiRequest req) {
        final PayResponse resp = (PayResponse) req.createResponse();
        final int resultCode = resp.getResultCode();
        // Only exactly 200 counts as success, e.g. a 201 result posts PayFailedTask.
        if (resultCode == 200) {
            act.handler.post(new PaySuccessTask(this));
        } else {
            act.handler.post(new PayFailedTask(this));
        }
    }
}
