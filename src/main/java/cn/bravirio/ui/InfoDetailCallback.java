/*
 * Receives a user-detail result, stores the user info on OtherInfoAct and posts InfoDetailRunnable
 * so showUserInfo runs on the handler's thread.
 */
package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.GetUserInfoResponse;
import cn.bravirio.api.RequestListener;

final class InfoDetailCallback implements RequestListener {
    final OtherInfoAct act;

    InfoDetailCallback(final OtherInfoAct act) {
        this.act = act;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(final ApiRequest req) {
        final GetUserInfoResponse detailResp = (GetUserInfoResponse) req.createResponse();
        act.userInfo = detailResp.getUserInfo();
        // The activity's uid overwrites the one in the response; a null info skips this, but the
        // runnable is still posted.
        if (act.userInfo != null) {
            act.userInfo.uid = act.uid;
        }
        act.handler.post(new InfoDetailRunnable(this));
    }
}
