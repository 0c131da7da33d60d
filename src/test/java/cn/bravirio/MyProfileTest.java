/*
 * Robolectric tests for the profile screens reached from the info screen: its header and menu, the
 * detail form, the self-description text and the partner terms. Each test signs in a stub user,
 * opens the screen with open and waits for the server data to show, then edits widgets and dialogs
 * and checks the values the stub server stored. idleFor(0) runs the main-looper work posted by a
 * dialog click before the next check, while loads and saves that finish later are awaited through
 * waitFor.
 */
package cn.bravirio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.bravirio.stub.StubServer;
import cn.bravirio.ui.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyProfileTest extends AppTest {
    private static <T extends Activity> T open(Class<T> cls) {
        // An explicit intent naming the class gives the activity a non-null getIntent(); setup()
        // then runs it to the resumed state.
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    private static void type(Activity act, int id, String text) {
        ((TextView) act.findViewById(id)).setText(text);
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /**
     * Returns whatever dialog was shown last, which the callers use right after the click that
     * opens it.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a real decoder: a content URI is no file path
    public void myInfoShowsHeaderOpensMenuAndUploadsAvatar() {
        signIn(10300001, 0);
        MyInfoAct info = open(MyInfoAct.class);
        ImageView avatar = info.findViewById(R.id.myinfo_iv_avatar);
        // The avatar is loaded after the screen opens; the wait holds until a bitmap 8 pixels wide
        // is set, so a placeholder drawable does not satisfy it.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 8);
        assertEquals("丽娜", text(info, R.id.myinfo_tv_name));
        assertEquals("ID:10300001", text(info, R.id.myinfo_tv_id));
        // For this user the member button is hidden and the badge shown.
        assertEquals(View.GONE, info.findViewById(R.id.myinfo_btn_member).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.myinfo_tv_badge).getVisibility());
        // Menu rows in display order: row i must start screens[i], so adding or moving a row
        // changes this array.
        Class<?>[] screens = {MyDetailAct.class, MyFeelingAct.class, MyTermsAct.class, MyAlbumAct.class,
                AccountAct.class, MembershipAct.class, FeedbackAct.class};
        ListView menu = info.findViewById(R.id.myinfo_lv_menu);
        for (int i = 0; i < screens.length; i++) {
            shadowOf(menu).performItemClick(i);
            // Each getNextStartedActivity call consumes one recorded start, so the loop checks
            // exactly the activity each click started.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }

        avatar.performClick();
        // Item 1 of the avatar chooser picks from the gallery.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri chosen = Uri.parse("content://media/external/images/media/7"); // as a gallery answers
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A real 150x150 PNG is served for the content URI, so the app must read it through the
        // content resolver and decode it.
        shadowOf(info.getContentResolver()).registerInputStream(chosen, new ByteArrayInputStream(png.toByteArray()));
        // Unlike the album tests, the result carries the image as a URI in data with no bitmap
        // extra.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));
        View pending = info.findViewById(R.id.myinfo_tv_avatar_status);
        // The pending-review label appears only once the upload has answered.
        waitFor(() -> pending.getVisibility() == View.VISIBLE);
        // The stub stores the new avatar under a .jpg name even though a PNG was picked.
        assertTrue(server.user(10300001).newAvatar.endsWith(".jpg"));
        assertEquals(View.GONE, info.findViewById(R.id.myinfo_tv_avatar_edit).getVisibility());
        assertTrue(ShadowToast.showedToast("头像上传成功，正等待审核，通常需要1个小时左右，请耐心等待"));
    }

    private static MyDetailAct openDetail() {
        MyDetailAct act = open(MyDetailAct.class);
        // Opening is complete once the stored nickname fills the name field.
        waitFor(() -> "婷婷".equals(text(act, R.id.mydetail_et_name)));
        return act;
    }

    @Test
    public void detailEditsAndSavesOnlyChangedFields() {
        signIn(10300004, 0);
        StubServer.User me = server.user(10300004);
        // Set before opening, so the save must carry over a field the test never edits.
        me.info.put("house", 2);
        MyDetailAct act = openDetail();
        act.findViewById(R.id.mydetail_btn_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based: 2 is March, so the label shows 1990-03-05.
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the dialog button so the label is updated before the check.
        idleFor(0);
        assertEquals("1990-03-05", text(act, R.id.mydetail_tv_birthday));
        Spinner province = act.findViewById(R.id.mydetail_sp_province);
        Spinner city = act.findViewById(R.id.mydetail_sp_city);
        province.setSelection(2);
        // The city list is refilled after the province changes, so the wait checks both its first
        // and third entries before choosing one.
        waitFor(() -> "河北省".equals(city.getItemAtPosition(0)) && "唐山市".equals(city.getItemAtPosition(2)));
        city.setSelection(2);
        act.findViewById(R.id.mydetail_btn_hobby).performClick();
        shadowOf(dialog()).clickOnItem(0);
        // Checking items 0 and 2 of the multiple-choice list gives hobby codes 1 and 3, which the
        // label keeps in its tag as "1,3".
        shadowOf(dialog()).clickOnItem(2);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals("1,3", act.findViewById(R.id.mydetail_tv_hobby).getTag());
        type(act, R.id.mydetail_ed_height, "165");
        type(act, R.id.mydetail_ed_mobile, "13812345678");
        act.findViewById(R.id.btn_right).performClick();
        waitFor(act::isFinishing);
        assertEquals("1990-03-05", me.str("birthday"));
        // Province and city are stored as numeric region codes: province index 2 becomes 130000
        // and city index 2 becomes 130200.
        assertEquals(130000, me.num("province"));
        assertEquals(130200, me.num("city"));
        assertEquals(165, me.num("height"));
        assertEquals("1,3", me.str("interest"));
        assertEquals("13812345678", me.str("mobile"));
        // The value seeded before opening and the unedited nickname come back unchanged.
        assertEquals(2, me.num("house"));
        assertEquals("婷婷", me.str("nickname"));
    }

    @Test
    public void detailShowsTheStoredProfileNotTheSeededDefaults() {
        signIn(10300011, 1);
        AppPrefs.getInstance().nickname = "阿豪"; // as the main screen's profile sync leaves it
        MyDetailAct act = open(MyDetailAct.class);
        // The wait is on the stored birthday, not the nickname, so the form must be filled from
        // the server record.
        waitFor(() -> "1991-12-01".equals(text(act, R.id.mydetail_tv_birthday)));
        assertEquals("180", text(act, R.id.mydetail_ed_height));
        // The city spinner shows the stored city, not a default entry.
        assertEquals("上海市", ((Spinner) act.findViewById(R.id.mydetail_sp_city)).getSelectedItem());
    }

    @Test
    public void detailOpensForARegionOutsideTheLists() {
        signIn(10300004, 0);
        server.user(10300004).info.putAll(Map.of("province", 660000, "city", 660000)); // 新疆生产建设兵团
        MyDetailAct act = openDetail();
        // Lets delayed spinner updates run; a region code missing from the lists leaves the
        // province spinner at index 0 with the screen still open.
        idleFor(500);
        assertEquals(0, ((Spinner) act.findViewById(R.id.mydetail_sp_province)).getSelectedItemPosition());
    }

    @Test
    public void detailRefusesContactOrTakenNicknameAndSendsNoBadMobile() {
        signIn(10300004, 0);
        MyDetailAct act = openDetail();
        // Eleven digits added to the name count as contact details, so the save is refused with
        // the toast checked below.
        type(act, R.id.mydetail_et_name, "婷婷13812345678");
        act.findViewById(R.id.btn_right).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("\u6635\u79F0\u4E0D\u80FD\u5305\u542B\u8054\u7CFB\u65B9\u5F0F\uFF0C\u6362\u4E00\u4E2A\u5427",
                ShadowToast.getTextOfLatestToast());
        // A nickname another stub user already has: refused, with the name in brackets, and the
        // screen stays open.
        type(act, R.id.mydetail_et_name, "丽娜");
        act.findViewById(R.id.btn_right).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().contains("[丽娜]"));
        assertEquals("婷婷", server.user(10300004).str("nickname"));
        assertFalse(act.isFinishing());
        type(act, R.id.mydetail_et_name, "婷婷");
        // A mobile number starting with 12 is not sent at all, while the other changed fields
        // still save and the screen closes.
        type(act, R.id.mydetail_ed_mobile, "12812345678");
        type(act, R.id.mydetail_ed_height, "170");
        act.findViewById(R.id.btn_right).performClick();
        waitFor(act::isFinishing);
        assertEquals(170, server.user(10300004).num("height"));
        assertNull(server.user(10300004).str("mobile"));
    }

    private static MyFeelingAct openFeeling(String loaded) {
        MyFeelingAct act = open(MyFeelingAct.class);
        // Waits until the loaded text fills the field, so the caller's edits are not overwritten
        // by the load.
        waitFor(() -> loaded.equals(text(act, R.id.myfeeling_ed_feeling)));
        return act;
    }

    private static void saveFeeling(MyFeelingAct act, String text) {
        type(act, R.id.myfeeling_ed_feeling, text);
        act.findViewById(R.id.btn_right).performClick();
        // Runs the posted work of the save click, so the confirmation dialog exists when the
        // caller reads it.
        idleFor(0);
    }

    @Test
    public void feelingLoadsAndSavesAfterConfirm() {
        signIn(10300001, 0);
        MyFeelingAct act = openFeeling(server.user(10300001).feeling);
        saveFeeling(act, "周末喜欢爬山和看电影。");
        // The save asks for confirmation first; only the positive button sends the new text.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(act::isFinishing);
        assertEquals("周末喜欢爬山和看电影。", server.user(10300001).feeling);
        MyFeelingAct again = openFeeling("周末喜欢爬山和看电影。");
        // After a saved change, the screen reopened with that text ends up with its save button
        // disabled.
        waitFor(() -> !again.findViewById(R.id.btn_right).isEnabled());
    }

    @Test
    public void feelingWarnsOnContactDetailsAndRefusesSecondChangeWithin12Hours() {
        signIn(10300001, 0);
        String old = server.user(10300001).feeling;
        // Both screens load the old text before anything is saved, so the second tries a change
        // after the first has gone through.
        MyFeelingAct first = openFeeling(old), second = openFeeling(old);
        // A long digit run next to the messaging wording counts as contact details, and the dialog
        // shown first is the warning checked below.
        saveFeeling(first, "加我微信 abc12345678");
        assertEquals("\u63D0\u793A", shadowOf(dialog()).getTitle().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the warning neither saves nor closes; the stored text is still the old one.
        assertFalse(first.isFinishing());
        assertEquals(old, server.user(10300001).feeling);
        saveFeeling(first, "周末喜欢爬山。");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(first::isFinishing);
        saveFeeling(second, "喜欢安静的生活。");
        AlertDialog confirm = dialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirmation, a new dialog replaces it; closing that one closes the second
        // screen.
        waitFor(() -> dialog() != confirm);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(second::isFinishing);
        // Only the first change is stored, since the second came within the time limit.
        assertEquals("周末喜欢爬山。", server.user(10300001).feeling);
    }

    @Test
    public void termsLoadAndSave() {
        signIn(10300009, 1);
        StubServer.User me = server.user(10300009);
        // Seeded before opening so the spinners must show these stored terms.
        me.terms.put("location", 310000);
        me.terms.put("agefrom", 22);
        me.terms.put("ageto", 30);
        me.terms.put("heightfrom", 155);
        me.terms.put("heightto", 170);
        me.terms.put("education", 3);
        me.terms.put("income", 2);
        MyTermsAct act = open(MyTermsAct.class);
        Spinner province = act.findViewById(R.id.myterm_sp_province);
        Spinner ageMin = act.findViewById(R.id.myterm_sp_age_min), ageMax = act.findViewById(R.id.myterm_sp_age_max);
        Spinner heightMin = act.findViewById(R.id.myterm_sp_height_min);
        Spinner heightMax = act.findViewById(R.id.myterm_sp_height_max);
        Spinner income = act.findViewById(R.id.myterm_sp_income), edu = act.findViewById(R.id.myterm_sp_edu);
        waitFor(() -> "上海".equals(province.getSelectedItem()));
        // Lets the spinners that are set after the province spinner settle.
        idleFor(500);
        assertEquals("22", ageMin.getSelectedItem());
        assertEquals("30", ageMax.getSelectedItem());
        assertEquals("155", heightMin.getSelectedItem());
        assertEquals("170", heightMax.getSelectedItem());
        // Income and education are shown by list position, equal here to the stored codes 2 and 3.
        assertEquals(2, income.getSelectedItemPosition());
        assertEquals(3, edu.getSelectedItemPosition());
        province.setSelection(0);
        // Age-max index 19 saves as 35 and height-min index 4 as 160, as the final string shows.
        ageMax.setSelection(19);
        heightMin.setSelection(4);
        income.setSelection(0);
        edu.setSelection(4);
        // Runs the selection callbacks before the save reads the spinners.
        idleFor(0);
        act.findViewById(R.id.btn_right).performClick();
        waitFor(act::isFinishing);
        // All seven keys are compared at once through the map's string form, in its iteration
        // order; province index 0 saves location as 0.
        assertEquals("{location=0, agefrom=22, ageto=35, heightfrom=160, heightto=170, education=4, income=0}",
                me.terms.toString());
    }
}
