package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.MsgsResp;
import cn.bravirio.api.RequestListener;

/**
 * Receives the history (getmsginfo) and hands it to the handler, which stores and shows it. A
 * failed load keeps what is on screen.
 */
final class MessagesListener implements RequestListener {
    final ChatAct activity;

    MessagesListener(ChatAct act) {
        this.activity = act;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(ApiRequest request) {
        this.activity.handler.obtainMessage(110001, ((MsgsResp) request.createResponse()).getMsgs())
                .sendToTarget();
    }
}
