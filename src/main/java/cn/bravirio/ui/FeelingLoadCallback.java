/*
 * Copies the loaded feeling text and status into MyFeelingAct, then posts FeelingUpdateRunnable so
 * the views change on the handler thread.
 */
package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.GetFeelingResp;
import cn.bravirio.api.RequestListener;

final class FeelingLoadCallback implements RequestListener {

    final MyFeelingAct activity;

    FeelingLoadCallback(MyFeelingAct me) {
        activity = me;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(ApiRequest request) {
        activity.feeling = ((GetFeelingResp) request.createResponse()).getFeeling();
        // Both fields are written before the post, because FeelingUpdateRunnable reads them.
        activity.status = ((GetFeelingResp) request.createResponse()).getStatus();
        activity.handler.post(new FeelingUpdateRunnable(this));
    }
}
