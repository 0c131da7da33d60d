/*
 * Runs a first install end to end under Robolectric against the stub server, following each
 * activity the app starts, printing every screen's visible texts and checking that at least one
 * match is listed and that every match has sex 1.
 */
package cn.bravirio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.bravirio.stub.StubServer;
import cn.bravirio.ui.BookAct;
import cn.bravirio.ui.InitAct;
import cn.bravirio.ui.MainAct;
import cn.bravirio.ui.RecommendAct;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, mvn -B -ntp test -Dtest=AppStart (left out of the normal test run):
 * starts the stub server (AppTest), then the app as Android would, each screen the app opens in
 * turn, printing what each shows: cover, book page, first-run sign-up, main screen and its matches.
 */
public class AppStart extends AppTest {
    @Test
    public void start() throws Exception {
        // Robolectric's application, here the app's own LoveApp class.
        LoveApp app = (LoveApp) RuntimeEnvironment.getApplication();
        print("LoveApp: channel " + AppConfig.channel + ", protocol " + AppConfig.cloudProtocolVersion
                + ", versionCode " + AppConfig.versionCode);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // The manifest must declare exactly one launcher activity; its class name is then set on
        // the intent so it starts as Android would start it.
        assertEquals(1, found.size());
        launch.setClassName(app, found.get(0).activityInfo.name);
        show(Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name)
                .asSubclass(Activity.class), launch).setup().get());

        // Advances the main looper by 1.5 s, so next() below finds BookAct already started, or
        // fails.
        idleFor(1500);
        BookAct book = next(BookAct.class);
        show(book);
        print("  page " + shadowOf((WebView) book.findViewById(R.id.book_webview)).getLastLoadedUrl());
        // AppTest reset the prefs, so this fresh install goes on to the first-run screen.
        book.findViewById(R.id.book_btn_fight).performClick();

        InitAct init = next(InitAct.class);
        ((Spinner) init.findViewById(R.id.init_sp_age)).setSelection(10);
        // Runs the callbacks queued by setSelection before the screen is printed.
        idleFor(0);
        show(init);
        init.findViewById(R.id.init_btn_female).performClick();
        // The sign-up answer arrives on the app's own threads, so this loops the main looper until
        // an activity start is queued.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        print("signed up: uid " + AppPrefs.getInstance().uid + ", sex " + AppPrefs.getInstance().sex
                + ", age " + AppPrefs.getInstance().age);

        MainAct main = next(MainAct.class);
        show(main);
        // The recommend screen runs as the current activity of MainAct's LocalActivityManager.
        RecommendAct rec = (RecommendAct) main.getLocalActivityManager().getCurrentActivity();
        TextView count = rec.findViewById(R.id.rec_tv_count);
        // The count text starts with "发现" once the matches have been shown.
        waitFor(() -> count.getText().toString().startsWith("发现"));
        show(rec);
        // The grid's cells carry the match's uid as tag (the app opens OtherInfoAct from it).
        ListView list = rec.findViewById(R.id.recommend_lv_list);
        int shown = 0;
        for (int r = 0; r < list.getChildCount(); r++) {
            // Only ViewGroup children that are not Buttons are treated as rows of match cells.
            if (!(list.getChildAt(r) instanceof ViewGroup) || list.getChildAt(r) instanceof Button) continue;
            ViewGroup row = (ViewGroup) list.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++, shown++) {
                // Each cell's tag is a uid, which is looked up in the stub server to print its
                // stored fields.
                StubServer.User m = server.user((Integer) row.getChildAt(i).getTag());
                print("  match " + m.uid + " " + m.str("nickname") + ", born " + m.str("birthday") + ", "
                        + ((TextView) row.getChildAt(i).findViewById(R.id.grid_item_text)).getText());
                // After signing up with the female button, every listed match must have sex 1.
                assertEquals(1, m.num("sex"));
            }
        }
        assertTrue(shown > 0);
    }

    /** One line a screen: the visible texts of its views, in layout order. */
    private static void show(Activity act) {
        List<String> texts = new ArrayList<>();
        collect(act.getWindow().getDecorView(), texts);
        print(act.getClass().getSimpleName() + ": " + String.join(" | ", texts));
    }

    private static void collect(View v, List<String> out) {
        // An INVISIBLE or GONE view hides its whole subtree, so its children are never visited.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static void print(String line) {
        // The prefix makes these lines easy to pick out of the Maven test output.
        System.out.println("[AppStart] " + line);
    }
}
