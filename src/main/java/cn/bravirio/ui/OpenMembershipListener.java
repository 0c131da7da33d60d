package cn.bravirio.ui;

import android.content.Intent;
import android.view.View;

final class OpenMembershipListener implements android.view.View.OnClickListener {

    final MyInfoAct activity;

    OpenMembershipListener(MyInfoAct me) {
        activity = me;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, MembershipAct.class);
        // 0x4000000 is FLAG_ACTIVITY_CLEAR_TOP. Activities above an existing MembershipAct are
        // cleared instead of another one being stacked.
        intent.setFlags(0x4000000);
        activity.startActivity(intent);
    }
}
