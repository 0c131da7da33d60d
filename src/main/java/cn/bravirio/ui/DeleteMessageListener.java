package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.RequestListener;

/**
 * Result of deletemsg for one message. ChatAct.deleteMessage took its row off the screen when it
 * sent the request and every later history comes from the server, so the result needs no work.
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
    }
}
