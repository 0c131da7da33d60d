/*
 * Turns the server reply to an account-creation request into UI actions on AccountAct, posting
 * each follow-up runnable to the activity handler; those runnables reach the activity through this
 * callback.
 */
package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.RequestListener;
import cn.bravirio.api.SetMyInfoResp;

final class AccountCreateCallback implements RequestListener {

    final String username;
    final AccountAct activity;

    AccountCreateCallback(AccountAct me, String username) {
        activity = me;
        this.username = username;
    }

    @Override
    public final void onFinish() {
        activity.handler.post(new AccountCreateFailToast(this));
        activity.finish();
    }

    @Override
    public final void onResult(ApiRequest request) {
        SetMyInfoResp response = (SetMyInfoResp) request.createResponse();
        // Codes 200 and 201 each post their own runnable; any other code finishes the activity at
        // once with no message.
        if (response.getResultCode() == 200) {
            activity.handler.post(new AccountCreatedRunnable(this));
        } else if (response.getResultCode() == 201) {
            activity.handler.post(new DuplicateAccountToast(this));
        } else {
            activity.finish();
        }
    }
}
