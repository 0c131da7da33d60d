/*
 * Handles the reply to the uid creation request for InitAct. On a 200 result it stores the uid and
 * province in AppPrefs, uses 110000 when the province equals -9999999, copies the province into
 * filter_province and posts InitRetryRunnable on the handler. onFinish, and any result other than
 * 200, clear loading and call onCreateUidFailed.
 */
package cn.bravirio.ui;

import cn.bravirio.AppPrefs;
import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.RegisterResp;
import cn.bravirio.api.RequestListener;

final class InitCreateUidCallback implements RequestListener {
    final InitAct activity;

    InitCreateUidCallback(InitAct act) {
        this.activity = act;
    }

    @Override
    public final void onFinish() {
        this.activity.setLoading(false);
        InitAct.onCreateUidFailed(this.activity);
    }

    @Override
    public final void onResult(ApiRequest request) {
        this.activity.setLoading(false);
        RegisterResp resp = (RegisterResp) request.createResponse();
        if (resp.getResultCode() == 200) {
            AppPrefs.getInstance().setUid(resp.getUid());
            AppPrefs.getInstance().setProvince(resp.getProvince());
            // Checked after setProvince, so a response province of -9999999 is replaced too.
            if (AppPrefs.getInstance().province == -9999999) {
                AppPrefs.getInstance().setProvince(110000);
            }
            // This is copied after the fallback, so filter_province never holds the -9999999
            // sentinel.
            AppPrefs.getInstance().filter_province = AppPrefs.getInstance().province;
            this.activity.handler.post(new InitRetryRunnable(this));
            return;
        }
        InitAct.onCreateUidFailed(this.activity);
    }
}
