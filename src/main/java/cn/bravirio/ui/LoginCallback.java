/*
 * Handles the login reply for LoginAct; the toasts are posted to the activity's handler, while
 * setResult and finish run directly inside the callback.
 */
package cn.bravirio.ui;

import android.app.Activity;

import cn.bravirio.AppPrefs;
import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.LoginResponse;
import cn.bravirio.api.RequestListener;

/**
 * Login result handler. A 200 result stores the uid and finishes with RESULT_OK. Anything
 * else posts a failure toast.
 */
final class LoginCallback implements RequestListener {
    final LoginAct activity;

    LoginCallback(LoginAct act) {
        this.activity = act;
    }

    @Override
    public final void onFinish() {
        // onFinish posts the error toast on its own, without looking at any result.
        this.activity.handler.post(new LoginErrorToast(this));
    }

    @Override
    public final void onResult(ApiRequest request) {
        LoginResponse resp = (LoginResponse) request.createResponse();
        if (resp.getResultCode() == 200) {
            AppPrefs.getInstance().setUid(resp.getUid());
            this.activity.handler.post(new LoginSuccessToast(this));
            // The result is set before finish so the caller receives RESULT_OK.
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
            return;
        }
        this.activity.handler.post(new LoginFailToast(this));
    }
}
