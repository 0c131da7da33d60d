/*
 * Robolectric tests for buying membership with a phone recharge card: the membership screen, the
 * card form and the order list. The form helpers build on each other: tap fills and submits,
 * submit adds a looper pass and returns the latest dialog's message, and pay also waits for the
 * payment-info dialog and returns the stub's newest order number. The stub server records each
 * order, and markPaid completes one, standing in for the card operator's later answer.
 */
package cn.bravirio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.bravirio.stub.StubServer;
import cn.bravirio.ui.MembershipAct;
import cn.bravirio.ui.PayListAct;
import cn.bravirio.ui.PhoneCardPayAct;

import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class PaymentTest extends AppTest {
    static final int UID = 10300002; // a woman, not a member
    static final String SN = "12345678901234567", PWD = "123456789012345678"; // a well-formed cmcc card

    @Test
    public void membershipShowsStatusAndOpensPayScreens() {
        signIn(UID, 0);
        // The controller is kept so the screen can be paused and resumed later to make it reload.
        ActivityController<MembershipAct> c = Robolectric.buildActivity(MembershipAct.class).setup();
        TextView status = c.get().findViewById(R.id.member_tv_membership);
        waitFor(() -> status.getText().length() > 0);
        assertEquals("升级为会员，可以随心所欲地和帅哥靓仔聊天。", status.getText().toString());
        c.get().findViewById(R.id.member_btn_100yuan).performClick();
        PhoneCardPayAct pay = next(PhoneCardPayAct.class);
        // The 100-yuan button passes product 1102 and amount 100 as extras to the card form.
        assertEquals(1102, pay.getIntent().getIntExtra("product_id", 0));
        assertEquals(100, pay.getIntent().getIntExtra("amount", 0));
        c.get().findViewById(R.id.btn_right).performClick();
        next(PayListAct.class);

        // pay leaves the order pending; the test then asserts that markPaid returns true for that
        // order number.
        assertTrue(server.markPaid(pay(pay, R.id.pay_rg_cmcc, SN, PWD)));
        // Pause then resume makes the screen read the membership again, so the text changes to the
        // member wording.
        c.pause().resume();
        waitFor(() -> status.getText().toString().startsWith("亲爱的会员"));
        // The expected date is the stub's deadline formatted in the default time zone, as the
        // screen shows it.
        String expiry = new SimpleDateFormat("yyyy-MM-dd").format(server.user(UID).deadline);
        assertEquals("亲爱的会员，你的会员有效期至" + expiry + "。对自己喜欢的帅哥靓仔一定要主动。祝你在我们这里找到真爱。",
                status.getText().toString());
    }

    @Test
    public void wellFormedCardSendsPayAndStaysUnpaid() {
        signIn(UID, 0);
        // 15-digit and 19-digit numbers under the unicom choice count as well formed, so the order
        // is sent.
        pay(open(1103, 200), R.id.pay_rg_unicom, "123456789012345", "1234567890123456789");
        StubServer.Order o = server.user(UID).orders.get(0);
        assertEquals(1103, o.productId);
        assertEquals(200, o.amount);
        // Order status 1 and membership 1 are what remain after sending: the order is not paid and
        // the user is still not a member.
        assertEquals(1, o.status);
        assertEquals(1, server.user(UID).membership);
    }

    @Test
    public void badCardInputShowsItsMessageAndSendsNothing() {
        signIn(UID, 0);
        PhoneCardPayAct pay = open(1101, 50);
        // Carrier 0 checks no radio button, which gives the choose-a-card-type message.
        assertEquals("请选择充值卡种类。", submit(pay, 0, SN, PWD));
        // A password of one space counts as empty.
        assertEquals("卡号和密码不能为空", submit(pay, R.id.pay_rg_cmcc, SN, " "));
        // Lengths of 15 and 19 under the cmcc choice are flagged as the other carrier's format,
        // and 10 and 8 under unicom the reverse.
        assertEquals("请重新选择充值卡种类：联通充值卡", submit(pay, R.id.pay_rg_cmcc, "123456789012345", "1234567890123456789"));
        assertEquals("请重新选择充值卡种类：移动充值卡", submit(pay, R.id.pay_rg_unicom, "1234567890", "12345678"));
        // Numbers that are too short give a numbered list of card rules.
        assertTrue(submit(pay, R.id.pay_rg_cmcc, "1234", "5678").startsWith("[1] 请使用有“全国通用”标志的手机充值卡"));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("充值卡信息不正确", shadowOf(d).getTitle().toString());
        // The positive button dismisses the dialog once the posted work has run.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(1000);
        assertFalse(d.isShowing());
        // None of the bad inputs above created an order on the stub.
        assertTrue(server.user(UID).orders.isEmpty());
    }

    @Test
    public void refusedPayAndNetworkFailureShowTheirDialogAndReenable() {
        signIn(UID, 0);
        PhoneCardPayAct pay = open(1101, 100); // product and amount do not match: the stub refuses
        // The refusal arrives as the stub's numbered message and creates no order.
        assertTrue(submitAndWait(pay).startsWith("[1] 请核对充值卡卡号和密码。"));
        assertTrue(server.user(UID).orders.isEmpty());
        // With the stub stopped, the request fails and the form shows the network message instead.
        server.stop();
        assertEquals("请检查网络设置，等网络信号正常时再试。", submitAndWait(pay));
        // The button is back to its normal label after either failure.
        assertEquals("确定", ((Button) pay.findViewById(R.id.pay_btn_submit)).getText().toString());
    }

    @Test
    public void payListShowsStatusNamesAndReloads() throws Exception {
        signIn(UID, 0);
        String order = pay(open(1101, 50), R.id.pay_rg_cmcc, SN, PWD);
        PayListAct list = Robolectric.buildActivity(PayListAct.class).setup().get();
        // Row 0 shows the first, still pending order.
        waitFor(() -> row(list, R.id.pi_tv_status).equals("处理中"));
        assertEquals("订单号:" + order, row(list, R.id.pi_tv_orderno));
        assertEquals("会员1个月", row(list, R.id.pi_tv_name));
        // submit does not wait for the answer, so the wait below waits for the stub to record the
        // second order.
        submit(open(1102, 100), R.id.pay_rg_cmcc, SN, PWD);
        waitFor(() -> server.user(UID).orders.size() == 2);
        // Marking the second order paid before reloading makes the reload fetch a changed status.
        server.markPaid(server.user(UID).orders.get(1).orderNo);
        list.findViewById(R.id.btn_right).performClick();
        ListView lv = list.findViewById(R.id.paylist_lv_list);
        awaitPost("PayListRunnable"); // the answer is in, the list view not yet told
        // At this point the list view's count must already match its adapter's.
        assertEquals(lv.getCount(), lv.getAdapter().getCount());
        // Row 0 now shows the paid second order, so the reloaded list puts it first.
        waitFor(() -> row(list, R.id.pi_tv_status).equals("购买成功"));
        assertEquals(2, lv.getAdapter().getCount());
    }

    private static PhoneCardPayAct open(int product, int amount) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PhoneCardPayAct.class);
        // The card form reads the product and amount from these extras.
        return Robolectric.buildActivity(PhoneCardPayAct.class, i.putExtra("product_id", product).putExtra("amount", amount))
                .setup().get();
    }

    /** Fills in the form and taps submit; returns the message of the latest dialog. */
    private static String submit(PhoneCardPayAct pay, int carrier, String sn, String pwd) {
        tap(pay, carrier, sn, pwd);
        // Runs the looper once so a dialog shown by the click can be read.
        idleFor(0);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null when no dialog has been shown yet.
        return d == null ? null : shadowOf(d).getMessage().toString();
    }

    /** Fills in the form and taps submit; the main looper runs nothing after the tap. */
    private static void tap(PhoneCardPayAct pay, int carrier, String sn, String pwd) {
        // Carrier 0 leaves the radio group as it is.
        if (carrier != 0) ((RadioButton) pay.findViewById(carrier)).setChecked(true);
        ((EditText) pay.findViewById(R.id.pay_tv_sn)).setText(sn);
        ((EditText) pay.findViewById(R.id.pay_tv_pwd)).setText(pwd);
        pay.findViewById(R.id.pay_btn_submit).performClick();
    }

    /** Pays with a well-formed card: the button is off before the answer can run, then on again with it. */
    private static String submitAndWait(PhoneCardPayAct pay) {
        Button b = pay.findViewById(R.id.pay_btn_submit);
        tap(pay, R.id.pay_rg_cmcc, SN, PWD);
        // The button must be off straight after the tap, before the answer can run, and back on
        // once it has.
        assertFalse(b.isEnabled());
        waitFor(b::isEnabled);
        // Only the message of the dialog shown with the answer is returned.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Pays through the form; returns the stub's new order number once the app shows the answer. */
    private String pay(PhoneCardPayAct pay, int carrier, String sn, String pwd) {
        submit(pay, carrier, sn, pwd);
        // Waits for the payment-info dialog, since another dialog from an earlier step may still
        // be the latest one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "支付信息".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        // Reads orders of UID only, so the helper suits tests signed in as that user.
        List<StubServer.Order> orders = server.user(UID).orders;
        return orders.get(orders.size() - 1).orderNo;
    }

    private static String row(PayListAct list, int id) {
        ListView lv = list.findViewById(R.id.paylist_lv_list);
        // An empty list gives "" so the waits above can poll before any row exists.
        if (lv.getAdapter().getCount() == 0) return "";
        // Builds row 0 from the adapter without a recycled view, so no layout pass is needed.
        return ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(id)).getText().toString();
    }
}
