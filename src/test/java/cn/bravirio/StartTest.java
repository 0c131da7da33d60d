/*
 * Robolectric tests that drive the app's opening screens against the StubServer held in the
 * inherited field server: the cover, the book page with its download link, sign-up, login and the
 * fight button. Each test builds the cover or reuses openBook and openInit, lets queued work run
 * with idleFor or waitFor, and takes the started activity with next. The tests then check what the
 * app stored in AppPrefs and what the server recorded. In initSignUpFailsThenSignsUp the server is
 * stopped and then replaced, so later steps in that test talk to a fresh server holding only the
 * seed members.
 */
package cn.bravirio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import cn.bravirio.stub.StubServer;
import cn.bravirio.ui.BookAct;
import cn.bravirio.ui.CoverAct;
import cn.bravirio.ui.InitAct;
import cn.bravirio.ui.LoginAct;
import cn.bravirio.ui.MainAct;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void coverReadsManifestAndOpensBookAfterDelay() throws Exception {
        // setup() takes the activity through create, start and resume, so the cover has done its
        // start-up work before the checks.
        CoverAct cover = Robolectric.buildActivity(CoverAct.class).setup().get();
        // a splash screen: gone from the task once the book page is up, so Back leaves the app
        assertTrue((cover.getPackageManager().getActivityInfo(cover.getComponentName(), 0).flags
                & ActivityInfo.FLAG_NO_HISTORY) != 0);
        assertTrue(RuntimeEnvironment.getApplication() instanceof LoveApp);
        assertEquals("1001", AppConfig.channel);
        assertEquals("2", AppConfig.cloudProtocolVersion);
        assertEquals("10", AppConfig.versionCode);
        // With a network present the error panel stays hidden; the next test removes the network
        // and expects it shown.
        assertEquals(View.GONE, cover.findViewById(R.id.cover_fl_err).getVisibility());
        idleFor(1500);
        next(BookAct.class);
    }

    @Test
    public void coverWithoutNetworkShowsErrorAndExits() {
        // A null active network makes ConnectivityManager report no connection when the cover
        // checks.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CoverAct cover = Robolectric.buildActivity(CoverAct.class).setup().get();
        assertEquals(View.VISIBLE, cover.findViewById(R.id.cover_fl_err).getVisibility());
        cover.findViewById(R.id.cover_btn_exit).performClick();
        assertTrue(cover.isFinishing());
        // Even after the 1.5 s that otherwise brings the book page, no activity is started once
        // exit has finished the cover.
        idleFor(1500);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bookPageDownloadsBackTwiceAndFightGoesOn() throws Exception {
        // The release code 11 is above the app's version code 10, and StubServer.book writes this
        // URL into the page as the only href, which the regex below finds.
        server.setRelease(11, "http://m.app.example/apk/bravirio-11.apk");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as on a phone
        BookAct book = openBook();
        WebView web = book.findViewById(R.id.book_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://m.app.example/book/", url);
        // The page's download link, handed to the page's download listener as WebView does.
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher link = Pattern.compile("href=\"([^\"]+\\.apk)\"").matcher(page);
        assertTrue(link.find());
        // The user agent, content disposition and MIME type are left empty and the length is 0;
        // only the URL matters to the listener here.
        shadowOf(web).getDownloadListener().onDownloadStart(link.group(1), "", "", "", 0);
        idleFor(0);
        // The prefs keep the link's last path segment as the file name, and under adapkid the id
        // of the DownloadManager request checked next.
        assertEquals("bravirio-11.apk", AppPrefs.getInstance().adapkname);
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(link.group(1), shadowOf(shadowOf(dm).getRequest(AppPrefs.getInstance().adapkid)).getUri().toString());

        // Before anyone signs in, the fight button leads to InitAct; after signIn it leads to
        // MainAct.
        book.findViewById(R.id.book_btn_fight).performClick();
        next(InitAct.class);
        signIn(10300001, 0);
        book.findViewById(R.id.book_btn_fight).performClick();
        next(MainAct.class);

        // The first Back only shows the toast; the second one finishes the book page.
        book.onBackPressed();
        assertEquals("再次按返回键退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(book.isFinishing());
        book.onBackPressed();
        assertTrue(book.isFinishing());
    }

    @Test
    public void initSignUpFailsThenSignsUp() throws Exception {
        InitAct init = openInit();
        ((Spinner) init.findViewById(R.id.init_sp_age)).setSelection(9);
        idleFor(0);
        server.stop();
        init.findViewById(R.id.init_btn_male).performClick();
        waitFor(() -> "注册失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed request all three buttons must be enabled again so the user can retry.
        assertTrue(init.findViewById(R.id.init_btn_male).isEnabled());
        assertTrue(init.findViewById(R.id.init_btn_female).isEnabled());
        assertTrue(init.findViewById(R.id.init_btn_login).isEnabled());

        // A fresh server on port 80 with only the seed members replaces the stopped one, and the
        // same male button is pressed again.
        server = StubServer.start(80);
        init.findViewById(R.id.init_btn_male).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        next(MainAct.class);
        StubServer.User me = server.user(AppPrefs.getInstance().uid);
        // The male button sent sex 1.
        assertEquals(1, me.num("sex"));
        assertEquals(LocalDate.now().minusYears(25).toString(), me.str("birthday"));
    }

    @Test
    public void loginFromInit() {
        InitAct init = openInit();
        init.findViewById(R.id.init_btn_login).performClick();
        LoginAct login = next(LoginAct.class);
        ((EditText) login.findViewById(R.id.login_ed_username)).setText("lina88");
        ((EditText) login.findViewById(R.id.login_ed_password)).setText("wrong");
        // The stub's login answers 201 for a wrong password; the app then shows the toast and
        // keeps LoginAct open.
        login.findViewById(R.id.login_btn_login).performClick();
        waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.login_ed_password)).setText("123456");
        login.findViewById(R.id.login_btn_login).performClick();
        waitFor(login::isFinishing);
        // The right password signs in seed member 10300001.
        assertEquals(10300001, AppPrefs.getInstance().uid);
        // The result is passed to InitAct by hand, matched to the intent it started LoginAct with;
        // InitAct then opens MainAct.
        shadowOf(init).receiveResult(new Intent(init, LoginAct.class), shadowOf(login).getResultCode(), null);
        next(MainAct.class);
    }

    /** Cover, then the book page 1.5 s later. */
    private BookAct openBook() {
        // Only the cover's delayed start of the book page is needed, so the controller is not
        // kept.
        Robolectric.buildActivity(CoverAct.class).setup();
        idleFor(1500);
        return next(BookAct.class);
    }

    private InitAct openInit() {
        openBook().findViewById(R.id.book_btn_fight).performClick();
        return next(InitAct.class);
    }
}
