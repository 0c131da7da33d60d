/*
 * Handles the answer to one sendmsg request and reports it on ChatAct's thread. A result code of
 * 200 posts MarkSentRunnable to stamp the send time. Any other code goes through onFinish, which
 * posts message 110003 so that ChatHandler writes the failure text into the same time view.
 */
package cn.bravirio.ui;

import android.view.View;
import android.widget.TextView;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.RequestListener;

/**
 * Result of sendmsg for one outgoing row: a 200 marks it sent, anything else marks it failed.
 */
final class SendMsgListener implements RequestListener {
    final ChatAct activity;
    final TextView timeView;
    final View messageView;

    SendMsgListener(ChatAct act, TextView timeView, View messageView) {
        this.activity = act;
        this.timeView = timeView;
        this.messageView = messageView;
    }

    @Override
    public final void onFinish() {
        this.activity.handler.obtainMessage(110003, this.timeView).sendToTarget();
    }

    @Override
    public final void onResult(ApiRequest request) {
        if (request.createResponse().getResultCode() == 200) {
            this.activity.handler.post(new MarkSentRunnable(this.activity, this.timeView, this.messageView));
        } else {
            onFinish();
        }
    }
}
