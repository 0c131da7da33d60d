package cn.bravirio.ui;

import android.view.View;

/**
 * A tap on the other member's avatar opens their profile.
 */
final class AvatarClickListener implements View.OnClickListener {
    final ChatAct activity;

    AvatarClickListener(ChatAct act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        this.activity.hideDeleteButton();
        this.activity.openOtherInfo();
    }
}
