/*
 * Drives the app's background work under Robolectric against the stub server. TimeoutReceiver
 * decides on a heartbeat or unlock whether to start NoticeService and when to set the next alarm.
 * NoticeService turns stub data into notifications. ApkService, AppUtils and DownloadReceiver
 * queue APK downloads with DownloadManager and open the installer once a download with a stored id
 * finishes. Tests move the default time zone to put the device in a chosen local hour, so the zone
 * saved at construction is restored after each test. Downloads are completed by hand: the test
 * creates the file and then sends the completion broadcast.
 */
package cn.bravirio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import cn.bravirio.client.AppUtils;
import cn.bravirio.ui.MailAct;
import cn.bravirio.ui.MainAct;

import java.io.File;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

public class BackgroundTest extends AppTest {
    /**
     * Stub member ids: in the notice tests MAN writes to UID, the signed-in user, and MAN's avatar
     * also serves as the banner image.
     */
    static final int UID = 10300002, MAN = 10300009;
    static final String APK = "http://m.app.example/apk/game.apk";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when JUnit builds the instance for a test, before localHour changes it, so restoreZone
     * puts back the zone the run began with.
     */
    final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void heartbeatStartsNoticeServiceWhichPostsOneNotificationPerItem() throws Exception {
        signIn(UID, 0);
        server.sendAs(MAN, UID, "你好");
        server.setBanner(server.user(MAN).avatar, APK);
        // Noon, so the test does not depend on whatever local hour the machine happens to be in.
        localHour(12);
        long before = System.currentTimeMillis();
        new TimeoutReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        assertEquals(NoticeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // peek leaves the alarm in the shadow's list, so the send below can still take it.
        long at = alarms().peekNextScheduledAlarm().triggerAtTime;
        // The next heartbeat must fall 600 000 ms after a moment inside onReceive: later than the
        // start time plus that delay, and no later than now plus it, with one millisecond of
        // slack.
        assertTrue(at > before + 600_000 && at <= System.currentTimeMillis() + 600_001);
        alarms().getNextScheduledAlarm().operation.send(); // the heartbeat fires
        idleFor(0);
        // The intent the alarm's PendingIntent started; it is reused below to run the service a
        // second time.
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(NoticeService.class, start).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two notifications: id 4 for the unread private message and id 5 for the banner.
        waitFor(() -> shadowOf(nm).size() == 2);
        assertTrue(shadowOf(nm).getNotification(4).tickerText.toString().endsWith("给你发来1封私信"));
        Intent mail = shadowOf(shadowOf(nm).getNotification(4).contentIntent).getSavedIntent();
        MainAct main = Robolectric.buildActivity(MainAct.class, mail).setup().get(); // the tapped notification
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MailAct);
        // NoticeService also saved the sender's avatar as a non-empty file under the external
        // path, named from the member id.
        assertTrue(new File(AppConfig.externalPath + "a" + MAN + ".png").length() > 0);
        Intent banner = shadowOf(shadowOf(nm).getNotification(5).contentIntent).getSavedIntent();
        assertEquals(ApkService.class.getName(), banner.getComponent().getClassName());
        assertEquals(APK, banner.getStringExtra("apk_url"));

        // Kept to compare by identity, since the refreshed banner reuses id 5 and replaces the
        // Notification object rather than adding one.
        Notification first = shadowOf(nm).getNotification(5);
        server.setBanner(server.user(MAN).avatar, "http://m.app.example/apk/chess.apk"); // a new banner
        Robolectric.buildService(NoticeService.class, start).create().startCommand(0, 1);
        waitFor(() -> shadowOf(nm).getNotification(5) != first);
        banner = shadowOf(shadowOf(nm).getNotification(5).contentIntent).getSavedIntent();
        assertEquals("http://m.app.example/apk/chess.apk", banner.getStringExtra("apk_url"));
    }

    @Test
    public void offlineStartsNothingNightWaitsTillAboutEightOnTopFetchesNothing() {
        signIn(UID, 0);
        server.sendAs(MAN, UID, "你好");
        // The active network is reported as a disconnected mobile one, so the receiver sees the
        // device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        localHour(3);
        // With no network at 3 a.m. local time, the timeout starts no service and only
        // reschedules.
        new TimeoutReceiver().onReceive(app, new Intent("xianlianai.action.HEARTBEAT_TIMEOUT"));
        assertNull(shadowOf(app).getNextStartedService());
        long at = alarms().peekNextScheduledAlarm().triggerAtTime;
        ZonedDateTime wake = Instant.ofEpochMilli(at).atZone(TimeZone.getDefault().toZoneId());
        // Minutes since local midnight; the window 450 to 569 takes a wake time from half past
        // seven up to but not including half past nine, e.g. 8:05 gives 485.
        int minute = wake.getHour() * 60 + wake.getMinute();
        assertTrue(wake.toString(), minute >= 7 * 60 + 30 && minute < 9 * 60 + 30);

        // MainAct reported as the top task, so NoticeService finds the app in the foreground.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainAct.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        NoticeService svc = Robolectric.buildService(NoticeService.class).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(svc).isStoppedBySelf());
        // The newest stub message is still not marked pushed, so the service stopped without
        // delivering it.
        assertFalse(server.messages().get(server.messages().size() - 1).pushed);
    }

    @Test
    public void apkServiceQueuesBannerApkAndReceiverInstallsIt() throws Exception {
        // External storage is reported as mounted before any download is queued.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent start = new Intent(app, ApkService.class).putExtra("apk_url", APK);
        Robolectric.buildService(ApkService.class, start).create().startCommand(0, 1);
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        waitFor(() -> shadowOf(dm).getRequestCount() == 1);
        // Reloads the ad download id and name from preferences, so the values read below are the
        // stored ones.
        AppPrefs.getInstance().loadAdApk();
        assertEquals(APK, shadowOf(shadowOf(dm).getRequest(AppPrefs.getInstance().adapkid)).getUri().toString());
        // The stored name is the last path segment of the URL.
        assertEquals("game.apk", AppPrefs.getInstance().adapkname);
        File apk = downloaded("game.apk");
        // The completion broadcast carries the id that ApkService stored.
        complete(AppPrefs.getInstance().adapkid);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getPath(), install.getData().getPath());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void receiverInstallsOnlyAFinishedUpgradeAndOnlyApksAreQueued() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppUtils.downloadUpgradeApk(app, "http://m.app.example/apk/love-11.apk");
        AppPrefs.getInstance().loadUpgradeInfo();
        long id = AppPrefs.getInstance().upgradeapkid;
        assertEquals("love-11.apk", AppPrefs.getInstance().upgradeapkname);
        complete(id); // no file yet
        complete(id + 7); // not ours
        // Neither broadcast opened an installer: a missing file and an unknown id are both passed
        // over.
        assertNull(shadowOf(app).getNextStartedActivity());
        File apk = downloaded("love-11.apk");
        complete(id);
        assertEquals(apk.getPath(), shadowOf(app).getNextStartedActivity().getData().getPath());

        // A URL not ending in .apk queues nothing: the count stays at the single upgrade request.
        AppUtils.downloadApk(app, "http://m.app.example/apk/page.html");
        assertEquals(1, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    /** Sets the default time zone so that the local time now falls in the given hour. */
    private static void localHour(int hour) {
        int utc = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        // The offset is folded into -12..11 hours: for hour 3 with UTC hour 20, floorMod(-5, 24)
        // is 19, minus 12 gives +7, and 20 + 7 wraps to 3.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(hour - utc + 12, 24) - 12)));
    }

    private org.robolectric.shadows.ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** The file DownloadManager was told to write, as it is once the download is done. */
    private File downloaded(String name) throws Exception {
        // The path the download is expected to land on in the app's external Downloads directory;
        // createNewFile fails the assertion if the file already exists.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        assertTrue(apk.createNewFile());
        return apk;
    }

    private void complete(long id) {
        // Delivers the download-complete broadcast straight to a new DownloadReceiver, with the
        // given id as the system would send it.
        new DownloadReceiver().onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    }
}
