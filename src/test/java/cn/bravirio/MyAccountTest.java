/*
 * Robolectric tests for the signed-in user's own menu screens: the photo album, the account-name
 * screen and feedback. Each test opens its screen through openFromMenu, which taps a row of
 * MyInfoAct's menu list. It then drives buttons, dialogs and activity results by hand and checks
 * both the visible text and the stub server's user record. Uploads and server calls finish after
 * the click returns, so any check that depends on them sits inside waitFor with a condition
 * instead of following the click directly.
 */
package cn.bravirio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import cn.bravirio.stub.StubServer;
import cn.bravirio.ui.AccountAct;
import cn.bravirio.ui.FeedbackAct;
import cn.bravirio.ui.LoginAct;
import cn.bravirio.ui.MainAct;
import cn.bravirio.ui.MyAlbumAct;
import cn.bravirio.ui.MyInfoAct;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MyAccountTest extends AppTest {
    /** Opens MyInfoAct (the "更多" tab) signed in as uid and taps menu row pos. */
    private <T extends Activity> T openFromMenu(int uid, int sex, int pos, Class<T> cls) {
        signIn(uid, sex);
        // setup() takes the activity through create, start and resume, so the menu list is laid
        // out and has its listener before the click.
        MyInfoAct info = Robolectric.buildActivity(MyInfoAct.class).setup().get();
        // pos is the row index in the menu; the tests below use 3 for the album, 4 for the account
        // screen and 6 for feedback.
        shadowOf((ListView) info.findViewById(R.id.myinfo_lv_menu)).performItemClick(pos);
        // The row click starts the screen for cls; the helper hands that activity back so the
        // caller can drive it directly.
        return next(cls);
    }

    /**
     * The TextView cast also covers EditText and Button; an id absent from the layout makes
     * findViewById return null and this throws.
     */
    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text in one call with no key events, which is enough for code that reads the field
     * on a button click.
     */
    private static void type(Activity act, int id, String s) {
        ((EditText) act.findViewById(id)).setText(s);
    }

    @Test
    public void albumListsAddsFromGalleryAndDeletes() {
        // Holds the stub's record for this user so photo additions and removals can be checked on
        // the server side, not just in the UI.
        StubServer.User me = server.user(10300001);
        MyAlbumAct album = openFromMenu(10300001, 0, 3, MyAlbumAct.class);
        // The title reads position/total, so 1/2 means the album loaded two photos and the first
        // is selected.
        waitFor(() -> text(album, R.id.myalbum_tv_title).equals("1/2"));
        // The status line describes the selected photo; the first photo is shown as already
        // approved.
        assertEquals("审核通过", text(album, R.id.myablum_tv_status));

        // The right title button opens a chooser dialog: item 1 picks from the gallery, item 0
        // uses the camera, as the next test shows.
        album.findViewById(R.id.btn_right).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        IntentForResult pick = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The result carries a 60x80 bitmap in the "data" extra and no URI, so the upload works
        // from that bitmap.
        Intent picked = new Intent().putExtra("data", Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888));
        shadowOf(album).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        // the upload thread reloads the album 200 ms after the upload
        waitFor(() -> { idleFor(200); return text(album, R.id.myalbum_tv_title).equals("1/3"); });
        // The stub now holds three photos, the new one appended last at index 2.
        assertEquals(3, me.photos.size());
        ((Gallery) album.findViewById(R.id.myablum_gallery)).setSelection(2);
        // Selecting index 2 shows the new photo's status, which is the under-review text rather
        // than the approved one.
        waitFor(() -> text(album, R.id.myablum_tv_status).equals("审核中"));

        // Ids are kept before deleting because list positions shift once a photo is removed.
        int first = me.photos.get(0).id, second = me.photos.get(1).id;
        Gallery gallery = album.findViewById(R.id.myablum_gallery);
        // Index 1 is the photo the delete button must remove; the title then reads 2/3.
        gallery.setSelection(1);
        waitFor(() -> text(album, R.id.myalbum_tv_title).equals("2/3"));
        int wide = 2 * AppConfig.screenWidth + 100; // wider than a photo, as in landscape
        // Measured wider than one photo, the gallery shows part of the photo before the selected
        // one, so its first visible position (0) differs from the selected one (1); the delete
        // must follow the selection.
        gallery.measure(MeasureSpec.makeMeasureSpec(wide, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        gallery.layout(0, 0, wide, 400);
        assertEquals(0, gallery.getFirstVisiblePosition()); // the first photo shows in part to the left
        album.findViewById(R.id.myablum_btn_delete).performClick();
        // Only the new total is checked, since which photo is selected after a removal is up to
        // the activity.
        waitFor(() -> text(album, R.id.myalbum_tv_title).endsWith("/2"));
        // The selected second photo is gone while the first, which was also on screen, remains.
        assertFalse(me.photos.stream().anyMatch(p -> p.id == second));
        assertTrue(me.photos.stream().anyMatch(p -> p.id == first));
    }

    @Test
    public void albumCameraNeedsStorageAndCancelAddsNothing() {
        StubServer.User me = server.user(10300002);
        MyAlbumAct album = openFromMenu(10300002, 0, 3, MyAlbumAct.class);
        waitFor(() -> text(album, R.id.myalbum_tv_title).equals("1/1"));
        album.findViewById(R.id.btn_right).performClick();
        // With no external storage mounted, the camera choice only shows a toast and starts no
        // capture activity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> "没有SD Card".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Mounting storage lets the same choice go on to the capture intent.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        album.findViewById(R.id.btn_right).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        IntentForResult shot = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // A cancelled capture with null data must upload nothing, so the count stays at one photo.
        shadowOf(album).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, me.photos.size());
        Intent taken = new Intent().putExtra("data", Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
        // A successful capture returns a 640x480 bitmap in the "data" extra, the same form the
        // gallery path used above.
        shadowOf(album).receiveResult(shot.intent, Activity.RESULT_OK, taken);
        waitFor(() -> me.photos.size() == 2);
        // The new photo is appended at index 1 with status 1.
        assertEquals(1, me.photos.get(1).status);
    }

    @Test
    public void accountCreatesUsernameWithoutTouchingProfile() {
        StubServer.User me = server.user(10300003);
        // Without both keys the stub reports no account name, so the screen shows its
        // not-yet-created text.
        me.info.remove("username");
        me.info.remove("password");
        AccountAct act = openFromMenu(10300003, 0, 4, AccountAct.class);
        waitFor(() -> text(act, R.id.account_tv_username).length() > 0);
        assertEquals("ID:10300003", text(act, R.id.account_tv_id));
        assertEquals("你当前未创建账号密码", text(act, R.id.account_tv_username));
        // A copy of the profile after those removals; creating the account must add only the two
        // new keys.
        Map<String, Object> profile = new LinkedHashMap<>(me.info);
        type(act, R.id.account_ed_username, "meimei2");
        type(act, R.id.account_ed_password, "pw2024");
        act.findViewById(R.id.account_btn_create).performClick();
        waitFor(act::isFinishing);
        assertEquals("账号创建成功", ShadowToast.getTextOfLatestToast());
        // remove returns each stored value and drops it from the map, so any other key the create
        // call changed makes the equality below fail.
        assertEquals("meimei2", me.info.remove("username"));
        assertEquals("pw2024", me.info.remove("password"));
        assertEquals(profile, me.info);
    }

    @Test
    public void accountCreateTakenNameKeepsScreenAndFailureCloses() {
        // The same user as above, opened with its stored account name, which the check below
        // expects to stay unchanged.
        AccountAct act = openFromMenu(10300003, 0, 4, AccountAct.class);
        // This name already belongs to another stub user, so the server refuses it and the toast
        // quotes the name in brackets.
        type(act, R.id.account_ed_username, "lina88");
        type(act, R.id.account_ed_password, "abc123");
        act.findViewById(R.id.account_btn_create).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号[lina88]已经被别人注册,再换一个吧", ShadowToast.getTextOfLatestToast());
        // A refusal leaves the screen open for another try, and the stored username is not
        // touched.
        assertFalse(act.isFinishing());
        assertEquals("meimei", server.user(10300003).str("username"));

        // With this preference flag off, the same tap ends in the failure toast and the screen
        // closes, unlike the refusal above.
        AppPrefs.getInstance().enabled = false;
        act.findViewById(R.id.account_btn_create).performClick();
        waitFor(act::isFinishing);
        assertEquals("账号创建失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountSwitchLogsInAsAnotherAndReopensMain() {
        AccountAct act = openFromMenu(10300003, 0, 4, AccountAct.class);
        // Waits until the stored account name has loaded, so the switch starts from a known state.
        waitFor(() -> text(act, R.id.account_tv_username).equals("账号：meimei"));
        act.findViewById(R.id.account_btn_switch).performClick();
        // Switching starts the login screen for a result rather than with a plain start.
        IntentForResult forLogin = shadowOf(act).getNextStartedActivityForResult();
        // The login activity is built from the exact intent the account screen sent, so any extras
        // on it reach the login.
        LoginAct login = Robolectric.buildActivity(LoginAct.class, forLogin.intent).setup().get();
        type(login, R.id.login_ed_username, "dawei");
        type(login, R.id.login_ed_password, "dw1988");
        login.findViewById(R.id.login_btn_login).performClick();
        waitFor(login::isFinishing);
        // Robolectric does not pass results between separately built activities, so the login's
        // result code and intent are fed back by hand.
        shadowOf(act).receiveResult(forLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // A successful login result closes the account screen, stores the other user's uid and
        // starts the main screen afresh.
        assertTrue(act.isFinishing());
        assertEquals(10300009, AppPrefs.getInstance().uid);
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainAct.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void feedbackSendsTextAndCloses() {
        FeedbackAct act = openFromMenu(10300010, 1, 6, FeedbackAct.class);
        type(act, R.id.fb_ed_feedback, "希望能多一些同城的推荐");
        act.findViewById(R.id.fb_btn_send).performClick();
        waitFor(act::isFinishing);
        // The stub keeps feedback in a list; its string form shows exactly one entry holding the
        // typed text.
        assertEquals("[希望能多一些同城的推荐]", server.user(10300010).feedback.toString());
    }

    @Test
    public void feedbackMailLinkOpensMailAppOrShowsToast() {
        FeedbackAct act = openFromMenu(10300010, 1, 6, FeedbackAct.class);
        // checkActivities(true) makes startActivity throw when no activity can handle an intent,
        // which drives the screen into its no-mail-app toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        act.findViewById(R.id.fb_tv_mail).performClick();
        assertEquals("没有找到邮件程序,请用其他联系方式", ShadowToast.getTextOfLatestToast());

        // This intent must match the one the screen builds, or the registered app is not found and
        // the second click shows the toast again.
        Intent mail = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:feedback@mail.example"));
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.mail.example";
        app.activityInfo.name = "Compose";
        shadowOf(act.getPackageManager()).addResolveInfoForIntent(mail, app);
        act.findViewById(R.id.fb_tv_mail).performClick();
        // Only the mailto data is compared, so extras such as a subject are not checked.
        assertEquals(mail.getData(), shadowOf(act).getNextStartedActivity().getData());
    }
}
