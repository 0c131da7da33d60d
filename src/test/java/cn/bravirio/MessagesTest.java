/*
 * Tests the mail tab inside MainAct and ChatAct against the stub server: conversation and notice
 * lists, their empty texts, deleting conversations, notices and single messages, sending, locked
 * messages for non-members and a failed send. Messages are put into the stub with sendAs or notice
 * before the screens open. The stub's message list is read afterwards to confirm what the app sent
 * or marked deleted. Lists and chat history fill in from background requests, so the helpers wait
 * for a given row or child count before any view is read.
 */
package cn.bravirio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bravirio.stub.StubServer.Msg;
import cn.bravirio.ui.ChatAct;
import cn.bravirio.ui.MailAct;
import cn.bravirio.ui.MainAct;
import cn.bravirio.ui.MembershipAct;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 12-13: the mail tab (MailAct inside MainAct) and ChatAct, on messages stub members sent. */
public class MessagesTest extends AppTest {
    /** Signs in, starts the app at its launcher, goes on from the book page and taps the mail tab. */
    private MailAct openMail(int uid, int sex) {
        // launchMain passes the book page; tab 3 is the mail tab.
        MainAct main = launchMain(uid, sex);
        main.tabHost.getTabWidget().getChildTabViewAt(3).performClick();
        return (MailAct) main.getLocalActivityManager().getCurrentActivity();
    }

    private static ListView rows(MailAct mail, int count) {
        ListView list = mail.findViewById(R.id.mail_listview);
        waitFor(() -> list.getAdapter().getCount() == count);
        // Lays out the rows so getChildAt returns views for them.
        shadowOf(list).populateItems();
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row, int id) {
        // The resource id the drawable was created from, as recorded by the shadow.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private ChatAct openChat(MailAct mail, int count, int row) {
        ListView list = rows(mail, count);
        // The row index serves as both position and id.
        list.performItemClick(list.getChildAt(row), row, row);
        return next(ChatAct.class);
    }

    private static LinearLayout history(ChatAct chat, int count) {
        LinearLayout frame = chat.findViewById(R.id.chat_frame);
        // Each message is one child of chat_frame, so the count is the number of messages drawn.
        waitFor(() -> frame.getChildCount() == count);
        return frame;
    }

    private static void send(ChatAct chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_ed_msg)).setText(text);
        chat.findViewById(R.id.chat_btn_send).performClick();
    }

    private Msg msg(int id) {
        // get() throws if the stub holds no message with that id.
        return server.messages().stream().filter(m -> m.id == id).findFirst().get();
    }

    /** A new member signed up through the stub's own API: the stub greets them with a notice. */
    private int signUpMale() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(LoveApp.API_URL).openConnection();
        c.setDoOutput(true);
        // sex 1 signs up a male member.
        c.getOutputStream().write("{\"cmd\":\"signup\",\"head\":{},\"data\":{\"sex\":1}}".getBytes(StandardCharsets.UTF_8));
        c.getInputStream().readAllBytes();
        // The answer is read in full before the stub's users are looked at, so the new member is
        // already listed.
        return server.users().get(server.users().size() - 1).uid;
    }

    @Test
    public void mailListsConversationsAndNoticesAndOpensChat() throws Exception {
        int me = signUpMale();
        // sendAs returns the stub's message id, used below to read that message's date and flags.
        int lina = server.sendAs(10300001, me, "你好");
        server.sendAs(me, 10300004, "在吗");
        MailAct mail = openMail(me, 1);
        // Two conversations: the one this user started with 10300004 on row 0, and the one from
        // 10300001 on row 1.
        ListView list = rows(mail, 2);
        View row = list.getChildAt(1);
        assertEquals(Integer.valueOf(10300001), row.getTag());
        assertEquals("丽娜", text(row, R.id.mail_tv_name));
        assertEquals(Period.between(LocalDate.parse("1992-03-15"), LocalDate.now()).getYears() + "岁",
                text(row, R.id.mail_tv_age));
        assertEquals("163cm", text(row, R.id.mail_tv_height));
        assertEquals("北京市", text(row, R.id.mail_tv_city));
        // The row shows the stub's date string unchanged.
        assertEquals(msg(lina).date, text(row, R.id.mail_tv_date));
        // An unread incoming message gets the badge and the unread icon; the user's own outgoing
        // conversation shows neither.
        assertEquals(View.VISIBLE, row.findViewById(R.id.mail_iv_badge).getVisibility());
        assertEquals(R.drawable.msg_unread, icon(row, R.id.mail_iv_status));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.mail_iv_badge).getVisibility());
        assertEquals(R.drawable.msg_read, icon(list.getChildAt(0), R.id.mail_iv_status));
        assertEquals("广东省", text(list.getChildAt(0), R.id.mail_tv_city)); // 婷婷: only her province is sent

        View receive = mail.findViewById(R.id.mail_btn_receive);
        receive.performClick();
        // The receive button is disabled while its request runs and enabled again once the answer
        // is handled.
        assertFalse(receive.isEnabled());
        waitFor(receive::isEnabled);

        mail.findViewById(R.id.mail_rg_system).performClick();
        // The new member's only notice is the stub's welcome.
        assertEquals("欢迎加入", text(rows(mail, 1).getChildAt(0), R.id.sysmsg_tv_title));
        server.notice(me, "审核结果", "你上传的照片已通过审核。");
        receive.performClick();
        ListView sys = mail.findViewById(R.id.mail_listview);
        awaitPost("SysMsgRefreshRunnable"); // the answer is in, the list view not yet told
        // Until that runnable runs, the adapter count still matches what the ListView knows, so
        // the list never sees an adapter changed without notice.
        assertEquals(sys.getCount(), sys.getAdapter().getCount());
        // The newer notice is listed first.
        assertEquals("审核结果", text(rows(mail, 2).getChildAt(0), R.id.sysmsg_tv_title));
        mail.findViewById(R.id.mail_rg_private).performClick();
        // Back on the private list, row 1 opens the chat with 10300001.
        ChatAct chat = openChat(mail, 2, 1);
        assertEquals("丽娜", ((TextView) chat.findViewById(R.id.tv_title)).getText());
    }

    @Test
    public void eachListShowsItsOwnEmptyText() throws Exception {
        MailAct mail = openMail(signUpMale(), 1); // a notice, no private messages
        View receive = mail.findViewById(R.id.mail_btn_receive);
        TextView empty = mail.findViewById(R.id.mail_tv_empty);
        // The private empty text stays the same over three refreshes.
        for (int k = 0; k < 3; k++) {
            waitFor(receive::isEnabled);
            assertEquals("你还没有私信\n\n主动联系是成功的秘诀！", empty.getText().toString());
            receive.performClick();
        }

        // 10300009 has no notices, so the system list shows its own empty text.
        MailAct seeded = openMail(10300009, 1); // no notices
        seeded.findViewById(R.id.mail_rg_system).performClick();
        View again = seeded.findViewById(R.id.mail_btn_receive);
        waitFor(again::isEnabled);
        again.performClick();
        waitFor(again::isEnabled);
        assertEquals("没有系统通知", ((TextView) seeded.findViewById(R.id.mail_tv_empty)).getText().toString());
    }

    @Test
    public void deletingAConversationAsksFirstAndANoticeGoesAtOnce() throws Exception {
        int me = signUpMale();
        int lina = server.sendAs(10300001, me, "你好");
        server.sendAs(10300003, me, "在吗");
        MailAct mail = openMail(me, 1);
        rows(mail, 2).getChildAt(1).findViewById(R.id.mail_iv_delete).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Deleting a conversation asks first.
        assertEquals("删除所有聊天纪录，和她一刀两断？", shadowOf(ask).getMessage().toString());
        assertEquals("取消", ask.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the dialog's click handling before the stub is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelled: the message is not marked deleted.
        assertFalse(msg(lina).deletedByReceiver);
        rows(mail, 2).getChildAt(1).findViewById(R.id.mail_iv_delete).performClick();
        ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("删除", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After confirming, only the conversation with 10300003 remains.
        assertEquals(Integer.valueOf(10300003), rows(mail, 1).getChildAt(0).getTag());
        assertTrue(msg(lina).deletedByReceiver);

        mail.findViewById(R.id.mail_rg_system).performClick();
        ListView list = rows(mail, 1);
        int notice = (Integer) list.getChildAt(0).getTag();
        // A tap on the notice row reveals its delete button.
        list.performItemClick(list.getChildAt(0), 0, 0);
        View delete = list.getChildAt(0).findViewById(R.id.sysmsg_btn_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // A notice is deleted with no dialog: the row goes at once and the stub then marks the
        // notice deleted.
        delete.performClick();
        rows(mail, 0);
        waitFor(() -> msg(notice).deletedByReceiver);
    }

    @Test
    public void chatShowsHistorySendsAndDeletes() {
        int in = server.sendAs(10300002, 10300009, "你好，我是小雨");
        int out = server.sendAs(10300009, 10300002, "你好小雨");
        ChatAct chat = openChat(openMail(10300009, 1), 1, 0);
        LinearLayout frame = history(chat, 2);
        // Incoming and outgoing messages use different layouts, hence the chatin and chatout ids.
        View first = frame.getChildAt(0), second = frame.getChildAt(1);
        assertEquals("你好，我是小雨", text(first, R.id.chatin_tv_msg));
        assertEquals(msg(in).date, text(first, R.id.chatin_tv_time));
        assertEquals("你好小雨", text(second, R.id.chatout_tv_msg));
        assertEquals(msg(out).date, text(second, R.id.chatout_tv_time));

        send(chat, "周末有空吗");
        // The sent message is drawn at once as a third child, before the stub has it.
        View sent = frame.getChildAt(2);
        waitFor(() -> server.messages().stream().anyMatch(m -> m.to == 10300002 && m.content.equals("周末有空吗")));
        // The time text starts with sending until the answer replaces it.
        waitFor(() -> !text(sent, R.id.chatout_tv_time).startsWith("sending"));
        // The incoming message's avatar changes from the default once it has loaded.
        waitFor(() -> icon(first, R.id.chatin_iv_avatar) != AppConfig.defaultMaleAvatar);
        // The sent view is updated in place, not replaced.
        assertEquals(frame, sent.getParent());

        first.performClick();
        View delete = first.findViewById(R.id.chat_btn_del);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Deleting one message removes its view at once; the stub's flag follows later.
        delete.performClick();
        assertEquals(2, frame.getChildCount());
        waitFor(() -> msg(in).deletedByReceiver);
    }

    @Test
    public void nonMemberSeesLocksAndHisContactDetailsAreHeldBack() {
        // 10300010 gets two messages from 10300002 and one from 10300004; the chat with 10300002
        // is row 1.
        server.sendAs(10300002, 10300010, "你好");
        server.sendAs(10300002, 10300010, "在吗");
        server.sendAs(10300004, 10300010, "认识一下");
        MailAct mail = openMail(10300010, 1);
        ChatAct chat = openChat(mail, 2, 1);
        LinearLayout frame = history(chat, 2);
        assertEquals("你好", text(frame.getChildAt(0), R.id.chatin_tv_msg));
        // The first message is readable and the second is locked for this non-member: lock shown,
        // text hidden.
        assertEquals(View.VISIBLE, frame.getChildAt(1).findViewById(R.id.chatin_box_lock).getVisibility());
        assertEquals(View.GONE, frame.getChildAt(1).findViewById(R.id.chatin_tv_msg).getVisibility());
        // In this chat the send button is hidden.
        assertEquals(View.GONE, chat.findViewById(R.id.chat_btn_send).getVisibility());
        chat.findViewById(R.id.chat_btn_member).performClick();
        // Idles the main looper so the click takes effect before next looks for the started
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        next(MembershipAct.class);
        // Tapping the locked message also leads to MembershipAct.
        frame.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(MembershipAct.class);

        chat = openChat(mail, 2, 0);
        frame = history(chat, 1);
        // A message carrying contact details is drawn and finishes sending in the view, yet never
        // reaches the stub.
        send(chat, "我的微信是 abc123456");
        View held = frame.getChildAt(1);
        waitFor(() -> !text(held, R.id.chatout_tv_time).startsWith("sending"));
        send(chat, "你好呀");
        // Waiting for the later message gives the earlier one the same time to arrive, had it been
        // sent.
        waitFor(() -> server.messages().stream().anyMatch(m -> "你好呀".equals(m.content)));
        assertFalse(server.messages().stream().anyMatch(m -> m.content.contains("abc123456")));
    }

    @Test
    public void aFailedSendIsMarked() {
        server.sendAs(10300002, 10300009, "你好");
        ChatAct chat = openChat(openMail(10300009, 1), 1, 0);
        LinearLayout frame = history(chat, 1);
        // With the stub stopped, the send fails and the time text shows the failure text.
        server.stop();
        send(chat, "在吗");
        waitFor(() -> text(frame.getChildAt(1), R.id.chatout_tv_time).equals("发送失败"));
    }
}
