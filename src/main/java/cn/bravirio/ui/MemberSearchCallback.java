package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.RequestListener;

final class MemberSearchCallback implements RequestListener {
    final OtherInfoAct act;
    final String note;

    MemberSearchCallback(final OtherInfoAct act, final String note) {
        this.act = act;
        this.note = note;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(final ApiRequest req) {
        final int result = req.createResponse().getResultCode();
        // 201 means the ask failed; every other code, including errors, shows the note that it was
        // sent.
        if (result == 201) {
            act.handler.post(new MemberFoundRunnable(this));
        } else {
            act.handler.post(new MemberNotFoundRunnable(this));
        }
    }
}
