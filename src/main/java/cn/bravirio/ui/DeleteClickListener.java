package cn.bravirio.ui;

import android.view.View;

/**
 * The delete button of one message; the message id is captured when the button is shown.
 */
final class DeleteClickListener implements View.OnClickListener {
    final ChatAct activity;
    final int msgId;

    DeleteClickListener(ChatAct act, int msgId) {
        this.activity = act;
        this.msgId = msgId;
    }

    @Override
    public final void onClick(View view) {
        this.activity.hideDeleteButton();
        this.activity.deleteMessage(this.msgId);
    }
}
