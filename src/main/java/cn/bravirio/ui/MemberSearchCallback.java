package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.RequestListener;

final class MemberSearchCallback implements RequestListener {
    final OtherInfoAct act;
    final String username;

    MemberSearchCallback(final OtherInfoAct act, final String username) {
        this.act = act;
        this.username = username;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(final ApiRequest req) {
        final int result = req.createResponse().getResultCode();
        // 201 means found; every other code, including errors, shows a message naming the searched
        // username.
        if (result == 201) {
            act.handler.post(new MemberFoundRunnable(this));
        } else {
            act.handler.post(new MemberNotFoundRunnable(this));
        }
    }
}
