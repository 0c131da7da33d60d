package cn.bravirio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import cn.bravirio.stub.StubServer;
import cn.bravirio.ui.BookAct;
import cn.bravirio.ui.CoverAct;
import cn.bravirio.ui.MainAct;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Test support: a fresh stub server on port 80 for each test, and the app's prefs made anew for this test's app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        Field instance = AppPrefs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppPrefs.init(RuntimeEnvironment.getApplication());
        // Android's ActivityThread starts the tab screens; Robolectric leaves its system context unset.
        ReflectionHelpers.setField(RuntimeEnvironment.getActivityThread(), "mSystemContext",
                RuntimeEnvironment.getApplication().getBaseContext());
        server = StubServer.start(80);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores a stub member's account in the app's prefs, as a returning user has it after sign-up or login. */
    protected static void signIn(int uid, int sex) {
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.uid = uid;
        prefs.sex = sex;
        prefs.saveUserPrefs();
    }

    /** From the launcher through the book page's "fight" button to MainAct, as a returning member. */
    protected static MainAct launchMain(int uid, int sex) {
        signIn(uid, sex);
        Robolectric.buildActivity(CoverAct.class).setup();
        idleFor(1500);
        next(BookAct.class).findViewById(R.id.book_btn_fight).performClick();
        return next(MainAct.class);
    }

    /** Runs the main looper until the condition holds (answers arrive on the app's own threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits, running nothing on the main looper, until a Runnable of the named class is queued there. */
    protected static void awaitPost(String runnable) throws InterruptedException {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            synchronized (queue) {
                for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
                    if (m.getCallback() != null && m.getCallback().getClass().getSimpleName().equals(runnable)) return;
                }
            }
        }
        fail("timed out");
    }

    protected static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The next activity the app started, checked for its class and brought up as Android would. */
    protected static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) fail("no activity started; expected " + cls.getSimpleName());
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
