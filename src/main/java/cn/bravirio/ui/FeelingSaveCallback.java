/*
 * Handles the reply to a feeling save from MyFeelingAct, posting each outcome to the activity
 * handler: code 201 posts the save-failed alert, any other code finishes the activity, and
 * onFinish posts a network-error toast that also finishes it.
 */
package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.RequestListener;
import cn.bravirio.api.SetFeelingResp;

final class FeelingSaveCallback implements RequestListener {

    final MyFeelingAct activity;

    FeelingSaveCallback(MyFeelingAct me) {
        activity = me;
    }

    @Override
    public final void onFinish() {
        activity.handler.post(new NetworkErrorRunnable(this));
    }

    @Override
    public final void onResult(ApiRequest request) {
        if (((SetFeelingResp) request.createResponse()).getResultCode() == 201) {
            activity.handler.post(new FeelingSaveFailedDialog(this));
            return;
        } else {
            activity.handler.post(new FeelingFinishRunnable(this));
            return;
        }
    }
}
