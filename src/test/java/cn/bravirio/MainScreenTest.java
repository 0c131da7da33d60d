/*
 * Tests MainAct, the tabbed main screen, against the stub server: which embedded activity each tab
 * shows, the membership banner, the unread badge on the mail tab, and the profile and release
 * checks the screen runs after opening. openMain reaches MainAct the way a returning user does,
 * through the book page. Work the screen starts runs on background threads, so checks wait with
 * waitFor or idleFor. One test also waits for the app's SendThread threads to end before it reads
 * preferences.
 */
package cn.bravirio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import cn.bravirio.ui.BookAct;
import cn.bravirio.ui.MailAct;
import cn.bravirio.ui.MainAct;
import cn.bravirio.ui.MembershipAct;
import cn.bravirio.ui.MyInfoAct;
import cn.bravirio.ui.RecommendAct;
import cn.bravirio.ui.SearchAct;
import cn.bravirio.stub.StubServer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTest {
    /** Opens the main screen as a returning user does: book page, then its "fight" button. */
    private MainAct openMain(int uid, int sex) {
        signIn(uid, sex);
        BookAct book = Robolectric.buildActivity(BookAct.class).setup().get();
        book.findViewById(R.id.book_btn_fight).performClick();
        return next(MainAct.class);
    }

    private static Activity shown(MainAct main) {
        return main.getLocalActivityManager().getCurrentActivity();
    }

    private static void tapTab(MainAct main, int i) {
        // tabHost is read straight from MainAct; tab 3 holds the mail badge used below.
        main.tabHost.getTabWidget().getChildTabViewAt(i).performClick();
    }

    private static TextView mailBadge(MainAct main) {
        return main.tabHost.getTabWidget().getChildTabViewAt(3).findViewById(R.id.tab_tv_superscript);
    }

    private static int vibrated(Activity act) {
        // The total vibration length the shadow recorded, in milliseconds.
        return (int) shadowOf((Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    /** Threads running before this test: a request of an earlier test may still be ending. */
    private final Set<Thread> earlier = Thread.getAllStackTraces().keySet();

    /** Waits until every request this test's app sent has been answered. */
    private void waitForAnswers() {
        // Compared with the snapshot, so only SendThreads started by this test hold up the wait;
        // matching by simple name needs no reference to the class.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getSimpleName().equals("SendThread") && !earlier.contains(t)));
    }

    @Test
    public void tabsShowTheirScreensAndBackCloses() {
        MainAct main = openMain(10300009, 1);
        assertTrue(shown(main) instanceof RecommendAct);
        tapTab(main, 2);
        assertTrue(shown(main) instanceof SearchAct);
        tapTab(main, 3);
        assertTrue(shown(main) instanceof MailAct);
        tapTab(main, 4);
        assertTrue(shown(main) instanceof MyInfoAct);
        tapTab(main, 0);
        // Tab 0 closes the main screen instead of showing one.
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabIdxPicksTheTab() {
        signIn(10300009, 1);
        // as a notice's intent opens it (IconCallback)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainAct.class).putExtra("tab_idx", 2);
        MainAct main = Robolectric.buildActivity(MainAct.class, intent).setup().get();
        // tab_idx 2 shows the same screen as tapping tab 3.
        assertTrue(shown(main) instanceof MailAct);
    }

    @Test
    public void bannerShowsUntilTappedAndOpensMembership() {
        MainAct main = openMain(10300010, 1);
        View box = main.findViewById(R.id.main_banner_box);
        // Member 10300010 sees the banner on opening.
        assertEquals(View.VISIBLE, box.getVisibility());
        main.findViewById(R.id.banner_tv_content).performClick();
        // next fails unless the tap started MembershipAct.
        next(MembershipAct.class);
        tapTab(main, 2);
        // The banner stays hidden after moving to another tab.
        assertEquals(View.GONE, box.getVisibility());
    }

    @Test
    public void closedBannerStaysHidden() {
        MainAct main = openMain(10300010, 1);
        main.findViewById(R.id.banner_iv_close).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.main_banner_box).getVisibility());
        // A new MainAct also starts with the banner hidden, so closing it lasts beyond the one
        // activity.
        MainAct again = Robolectric.buildActivity(MainAct.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.main_banner_box).getVisibility());
    }

    @Test
    public void unreadCountBadgeVibratesAndLabelsMailTab() {
        server.sendAs(10300001, 10300009, "你好");
        StubServer.User me = server.user(10300009);
        // Putting up the avatar for review and passing it gives the viewer a second unread item
        // besides the private message, hence the badge of 2.
        me.newAvatar = me.avatar;
        server.review(me.uid, true);
        MainAct main = openMain(10300009, 1);
        TextView badge = mailBadge(main);
        waitFor(() -> "2".equals(badge.getText().toString()));
        // Unread mail on opening vibrates for 500 ms.
        assertEquals(500, vibrated(main));
        for (int i = 0; i < 10; i++) server.sendAs(10300002, 10300009, "在吗" + i);
        // Lets a minute of scheduled work pass, so the screen asks again for unread counts.
        idleFor(60000);
        // With 11 private messages unread, as the mail tab shows below, the badge reads 9.
        waitFor(() -> "9".equals(badge.getText().toString()));
        tapTab(main, 3);
        MailAct mail = (MailAct) shown(main);
        waitFor(() -> ((TextView) mail.findViewById(R.id.mail_rg_private)).getText().toString().equals("私信[11]"));
    }

    @Test
    public void noUnreadHidesBadgeWithoutVibrating() {
        MainAct main = openMain(10300009, 1);
        waitFor(() -> mailBadge(main).getVisibility() == View.GONE);
        // No vibration when nothing is unread.
        assertEquals(0, vibrated(main));
    }

    @Test
    public void profileFillsPrefsAndNewReleaseIsDownloaded() {
        server.setRelease(11, "http://m.app.example/app/love11.apk");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A copy of the stub profile taken before opening, to show that the app only read it.
        Map<String, Object> profile = new HashMap<>(server.user(10300009).info);
        openMain(10300009, 1);
        AppPrefs prefs = AppPrefs.getInstance();
        waitFor(() -> "大伟".equals(prefs.nickname));
        assertEquals(2, prefs.membership);
        assertEquals(110000, prefs.province);
        assertTrue(prefs.avatar.length() > 0);
        // For this signed-in user, the default avatar for other members is the women's drawable.
        assertEquals(R.drawable.defaultavatar_women, AppConfig.defaultMaleAvatar);
        // The release check runs a few seconds after opening; idling 3000 ms lets it start.
        idleFor(3000);
        waitFor(() -> "发现新版本,更新中...".equals(ShadowToast.getTextOfLatestToast()));
        // Stays -1 until the upgrade download is queued.
        waitFor(() -> prefs.upgradeapkid != -1);
        assertEquals("love11.apk", prefs.upgradeapkname);
        assertEquals(profile, server.user(10300009).info);
    }

    @Test
    public void noProfileAndNoReleaseChangeNothing() {
        // A uid with no stub profile.
        openMain(10399999, 1);
        idleFor(3000);
        // The screen's requests must finish first, or the unchanged preferences below could be
        // read before an answer arrives.
        waitForAnswers();
        assertEquals("", AppPrefs.getInstance().nickname);
        assertEquals(1, AppPrefs.getInstance().membership);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(-1, AppPrefs.getInstance().upgradeapkid);
    }
}
