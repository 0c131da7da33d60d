package cn.bravirio.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Runs ChatAct's view work on the thread that built the activity. Codes: 110001 shows the history
 * that came in obj, 110003 marks the time view in obj as failed, 110006 is the member button and
 * 110007 a tap on a locked message.
 */
final class ChatHandler extends Handler {
    final ChatAct activity;

    ChatHandler(ChatAct act) {
        this.activity = act;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 110001:
            this.activity.messages = (ArrayList) msg.obj;
            ChatAct.showMessages(this.activity);
            break;
        case 110003:
            ((TextView) msg.obj).setText("发送失败");
            break;
        case 110006:
        case 110007:
            // Both lead a non-member to MembershipAct; a locked message also says why.
            Intent intent = new Intent(this.activity, MembershipAct.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (msg.what == 110007) {
                intent.putExtra("notice", "对方的私信已锁定，升级为会员即可查看");
            }
            this.activity.startActivity(intent);
            break;
        }
    }
}
