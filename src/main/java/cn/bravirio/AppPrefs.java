/*
 * Process-wide holder for user profile fields, search filters and APK download bookkeeping, all
 * stored in one SharedPreferences file. getInstance returns null until init has run; init builds
 * the single instance from the application context and loads every group of keys. Each save method
 * writes one group with a synchronous commit. The matching load method re-reads that group, which
 * is how DownloadReceiver picks up ids saved after init. saveAll writes all four groups.
 */
package cn.bravirio;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public final class AppPrefs {
    private static List watchers = new ArrayList();
    /**
     * Stays null until init runs, which is why callers check getInstance for null and call init
     * themselves.
     */
    private static AppPrefs instance = null;
    /**
     * sex, province and uid use -9999999 for "not set". LoveApp.launchNextScreen treats any sex
     * other than 0 or 1 as a profile that still has to be filled in.
     */
    public int sex, age, province;
    public int uid;
    public String nickname;
    public int membership;
    public String avatar;
    public boolean bannerClosed;
    public String adapkname, upgradeapkname;
    public long adapkid, upgradeapkid;

    public int filter_age_min, filter_age_max, filter_province, filter_incomde,
            filter_hight_min, filter_hight_max, filter_education, filter_mirriage, filter_from_no;
    private Context appContext;
    public boolean enabled;

    // 私有构造方法，防止被实例化，达到单实例的目的。。
    private AppPrefs(Context app) {
        // These defaults match the defaults passed to the getters in init and in the load methods,
        // so a missing key and a fresh object hold the same values.
        sex = -9999999;
        age = 20;
        province = -9999999;
        uid = -9999999;
        nickname = "";
        membership = 1;
        avatar = "";
        bannerClosed = false;
        adapkname = "";
        adapkid = -1;
        upgradeapkname = "";
        upgradeapkid = -1;

        filter_age_min = 16;
        filter_age_max = 50;
        filter_province = 110000;
        filter_hight_min = 140;
        filter_hight_max = 200;
        filter_incomde = 0;
        filter_education = 0;
        filter_mirriage = 0;
        filter_from_no = 0;

        appContext = null;
        enabled = true;

        appContext = app;
    }

    // 静态工厂方法
    public static AppPrefs getInstance() {
        return instance;
    }

    /**
     * Only the first call has any effect, and later calls do not reload anything. Use the load
     * methods to re-read a group that another component saved. The application context is kept
     * rather than the caller's Service or receiver context.
     */
    public static void init(Context con) {
        Context myApp = con.getApplicationContext();
        if (instance == null) {
            instance = new AppPrefs(myApp);

            Context ctx = instance.appContext;

            // Every save and load method uses the file name "LovePrefsFile". Changing it in only
            // one place would split the data between two files.
            SharedPreferences prefs = ctx.getSharedPreferences("LovePrefsFile",
                    Context.MODE_PRIVATE);
            instance.province = prefs.getInt("province", -9999999);
            instance.sex = prefs.getInt("sex", -9999999);
            instance.age = prefs.getInt("age", 20);
            instance.uid = prefs.getInt("uid", -9999999);
            instance.nickname = prefs.getString("nickname", "");
            instance.membership = prefs.getInt("membership", 1);
            instance.avatar = prefs.getString("avatar", "");
            instance.bannerClosed = prefs.getBoolean("banner", false);
            instance.loadUpgradeInfo();
            instance.loadAdApk();
            instance.loadFilter();

        }
    }

    /**
     * Requires init to have been called first, because instance is dereferenced without a null
     * check. The four groups are written in four separate commits.
     */
    public static void saveAll() {
        instance.saveUserPrefs();
        instance.saveAdApk();
        instance.saveUpgradeInfo();
        instance.saveFilter();

    }

    // Walks the registered watchers without notifying them
    private static void notifyWatchers() {
        for (Object watcher : watchers) {
        }
    }

    /**
     * The setters only change the field. They do not persist it, so call saveUserPrefs to store
     * the change.
     */
    public void setProvince(int p) {
        province = p;
        notifyWatchers();
    }

    public void setUid(int u) {
        uid = u;
        notifyWatchers();
    }


    /**
     * commit writes to disk synchronously before it returns, so calling this on the main thread
     * blocks until the file is written.
     */
    public void saveUserPrefs() {
        SharedPreferences.Editor editor = appContext
                .getSharedPreferences("LovePrefsFile", Context.MODE_PRIVATE).edit();
        editor.putInt("province", province);
        editor.putInt("sex", sex);
        editor.putInt("age", age);
        editor.putInt("uid", uid);
        editor.putString("nickname", nickname);
        editor.putInt("membership", membership);
        editor.putString("avatar", avatar);
        editor.putBoolean("banner", bannerClosed);
        editor.commit();
    }

    /**
     * An upgrade id of -1 means no upgrade download is recorded. DownloadReceiver compares
     * completed download ids against this value.
     */
    public void saveUpgradeInfo() {
        SharedPreferences.Editor editor = appContext
                .getSharedPreferences("LovePrefsFile", Context.MODE_PRIVATE).edit();
        editor.putString("upgrade_name", upgradeapkname);
        editor.putLong("upgrade_id", upgradeapkid);
        editor.commit();
    }

    public void loadUpgradeInfo() {
        Context ctx = appContext;
        SharedPreferences prefs = ctx.getSharedPreferences("LovePrefsFile", Context.MODE_PRIVATE);
        upgradeapkname = prefs.getString("upgrade_name", "");
        upgradeapkid = prefs.getLong("upgrade_id", -1);
    }

    /**
     * The key strings differ from the field names (for example "f_height_min" for
     * filter_hight_min). It is the key strings that must stay stable across releases.
     */
    public void saveFilter() {
        SharedPreferences.Editor editor = appContext
                .getSharedPreferences("LovePrefsFile", Context.MODE_PRIVATE).edit();
        editor.putInt("f_age_min", filter_age_min);
        editor.putInt("f_age_max", filter_age_max);
        editor.putInt("f_province", filter_province);
        editor.putInt("f_height_min", filter_hight_min);
        editor.putInt("f_height_max", filter_hight_max);
        editor.putInt("f_income", filter_incomde);
        editor.putInt("f_edu", filter_education);
        editor.putInt("f_mirriage", filter_mirriage);
        editor.putInt("f_from_no", filter_from_no);
        editor.commit();
    }

    public void loadFilter() {
        Context ctx = appContext;
        SharedPreferences prefs = ctx.getSharedPreferences("LovePrefsFile", Context.MODE_PRIVATE);
        filter_age_min = prefs.getInt("f_age_min", 16);
        filter_age_max = prefs.getInt("f_age_max", 50);
        filter_province = prefs.getInt("f_province", 110000);
        filter_hight_min = prefs.getInt("f_height_min", 140);
        filter_hight_max = prefs.getInt("f_height_max", 200);
        filter_incomde = prefs.getInt("f_income", 0);
        filter_education = prefs.getInt("f_edu", 0);
        filter_mirriage = prefs.getInt("f_mirriage", 0);
        filter_from_no = prefs.getInt("f_from_no", 0);
    }

    /**
     * adapkid holds a DownloadManager download id. DownloadReceiver opens the installer only when
     * a completed download has this same id.
     */
    public void saveAdApk() {
        SharedPreferences.Editor editor = appContext
                .getSharedPreferences("LovePrefsFile", Context.MODE_PRIVATE).edit();
        editor.putString("ad_apk_name", adapkname);
        editor.putLong("ad_apk_id", adapkid);
        editor.commit();
    }

    public void loadAdApk() {
        Context ctx = appContext;
        SharedPreferences prefs = ctx.getSharedPreferences("LovePrefsFile", Context.MODE_PRIVATE);
        adapkname = prefs.getString("ad_apk_name", "");
        adapkid = prefs.getLong("ad_apk_id", -1);
    }

}
