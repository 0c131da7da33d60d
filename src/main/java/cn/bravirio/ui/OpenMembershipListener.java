package cn.bravirio.ui;

import android.content.Intent;
import android.view.View;

final class OpenMembershipListener implements View.OnClickListener {

    final MyInfoAct activity;

    OpenMembershipListener(MyInfoAct me) {
        activity = me;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, MembershipAct.class);
        // Activities above an existing MembershipAct are cleared instead of another one being
        // stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
