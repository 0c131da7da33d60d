package cn.bravirio.ui;

import android.content.Intent;
import android.view.View;

/**
 * A tap on a message whose contact details are held back opens MembershipAct with that reason as
 * its notice.
 */
final class ContactMsgClickListener implements View.OnClickListener {
    final ChatAct activity;

    ContactMsgClickListener(ChatAct act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        this.activity.hideDeleteButton();
        Intent intent = new Intent(this.activity, MembershipAct.class);
        // CLEAR_TOP, as on the other screens that open MembershipAct.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("notice", "私信含联系方式，升级为会员即可查看");
        this.activity.startActivity(intent);
    }
}
