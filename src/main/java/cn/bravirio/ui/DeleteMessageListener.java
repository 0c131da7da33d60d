package cn.bravirio.ui;

import org.json.JSONObject;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.RequestListener;

/**
 * Result of deletemsg for one message. Its row is already off the screen; a 200 also drops it from
 * the history, so a redraw does not bring it back. A failure changes nothing.
 */
final class DeleteMessageListener implements RequestListener {
    final ChatAct activity;

    DeleteMessageListener(ChatAct act) {
        this.activity = act;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(ApiRequest request) {
        // The id is read back from the request that was sent.
        JSONObject data = request.getRequestJson().optJSONObject("data");
        if (request.createResponse().getResultCode() == 200 && data != null) {
            this.activity.handler.obtainMessage(110002, data.optInt("id"), 0).sendToTarget();
        }
    }
}
