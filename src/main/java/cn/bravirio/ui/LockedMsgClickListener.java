package cn.bravirio.ui;

import android.view.View;

/**
 * A tap on a locked message; the handler points the non-member to MembershipAct.
 */
final class LockedMsgClickListener implements View.OnClickListener {
    final ChatAct activity;

    LockedMsgClickListener(ChatAct act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        this.activity.hideDeleteButton();
        this.activity.handler.sendEmptyMessage(110007);
    }
}
