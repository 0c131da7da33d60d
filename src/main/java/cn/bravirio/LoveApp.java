/*
 * Application class that fills AppConfig, makes sure AppPrefs exists and decides which screen to
 * open after start-up. initialize runs once, from onCreate or from scheduleLaunch, and records the
 * start time that scheduleLaunch measures its delay from. launchNextScreen sends the user to
 * InitAct when the stored profile is incomplete and to MainAct otherwise, setting the default
 * avatar pair on the way.
 */
package cn.bravirio;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import cn.bravirio.ui.InitAct;
import cn.bravirio.ui.MainAct;

import java.io.File;

public class LoveApp extends Application {
    /**
     * Zero until initialize runs. scheduleLaunch subtracts it from the current time to find how
     * long start-up took.
     */
    private long startTimeMillis = 0;
    /**
     * Created when the Application object is built, so it is bound to the main thread and
     * LaunchTask runs there.
     */
    private Handler handler = new Handler();
    private boolean initialized = false;

    public static final String UPLOAD_PHOTO_URL = "http://api.service.example/friend/uploadphoto";
    public static final String UPLOAD_AVATAR_URL = "http://api.service.example/friend/uploadavatar";
    public static final String API_URL = "http://api.service.example/friend/api";

    private void initialize()
    {
        if (!initialized)
        {
            // The flag is set before any work, so later calls skip initialization even if part of
            // it fails.
            initialized = true;

            startTimeMillis = System.currentTimeMillis();
            if (AppPrefs.getInstance() == null)
            {
                AppPrefs.init(this);
            }

            String appPath = this.getFilesDir().getAbsolutePath();
            // Adds a trailing slash so callers can append file names directly.
            AppConfig.appPath = appPath.endsWith("/") ? appPath : appPath + "/";
            File externalCacheDir = this.getExternalCacheDir();
            String exPath = appPath;
            // When there is no external cache directory, the external path falls back to the
            // internal files path.
            if (externalCacheDir == null)
            {
                AppConfig.externalPath = AppConfig.appPath;
            }
            else exPath = externalCacheDir.getAbsolutePath();
            AppConfig.externalPath = exPath.endsWith("/") ? exPath : exPath + "/";
            AppConfig.density = getResources().getDisplayMetrics().density;

            // Any exception in this block, such as missing meta-data or a failed package lookup,
            // is ignored. Fields not yet assigned keep their previous values.
            try
            {
                String appPkgName = getPackageName();
                ApplicationInfo appInfo = getPackageManager().getApplicationInfo(appPkgName, PackageManager.GET_META_DATA);
                AppConfig.packageName = appInfo.packageName;
                // Channel lookup tries the string meta-data entry first, then the integer
                // PRODUCT_CHANNEL. A value of 0 or a missing entry gives "Unknown", and 12 gives
                // "12".
                AppConfig.channel = appInfo.metaData.getString("UMENG_CHANNEL");
                if (TextUtils.isEmpty(AppConfig.channel))
                {
                    int ch = appInfo.metaData.getInt("PRODUCT_CHANNEL");
                    if (ch == 0) AppConfig.channel = "Unknown";
                    else AppConfig.channel = String.valueOf(ch);
                }
                // getInt returns 0 when the key is absent, so a missing entry yields the version
                // "0".
                AppConfig.cloudProtocolVersion = String.valueOf(appInfo.metaData.getInt("CLOUD_PROTOCOL_VERSION"));
                PackageInfo packageInfo = this.getPackageManager().getPackageInfo(appPkgName, 0);
                AppConfig.versionCode = String.valueOf(packageInfo.versionCode);
            }
            catch (Exception e)
            {
            }

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
    }

   public final void scheduleLaunch()
   {
       if (!initialized)
       {
           initialize();
       }
        // Start the next screen no earlier than 1.5 s after start-up
        long spentMillis = System.currentTimeMillis() - startTimeMillis;
        // At 400 ms after start the delay is 1100 ms. At 2000 ms it is -500, clamped to 0. The min
        // keeps the delay at 1500 if the clock has moved backwards.
        long leftMillis = 1500 - spentMillis;
        leftMillis = Math.max(0, leftMillis);
        leftMillis = Math.min(1500, leftMillis);
        if (handler == null)
        {
            handler = new Handler();
        }
        handler.postDelayed(new LaunchTask(this), leftMillis);
   }

    public final void launchNextScreen()
    {
        // && binds tighter than ||, so the test reads (sex is neither 0 nor 1) or uid <= 10300000.
        // Sex 0 with uid 10300000 still goes to InitAct. AppPrefs must already be initialised.
        if (AppPrefs.getInstance().sex != 1 && AppPrefs.getInstance().sex != 0
                || AppPrefs.getInstance().uid <= 10300000)
        {
            final Intent mainIntent = new Intent(LoveApp.this, InitAct.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(mainIntent);
        }
        else
        {
            // For sex 0 the two fields get the man and women images as their names suggest. For
            // sex 1 the two images are swapped.
            boolean maleStyle = AppPrefs.getInstance().sex == 0;
            AppConfig.defaultMaleAvatar = maleStyle ? R.drawable.defaultavatar_man : R.drawable.defaultavatar_women;
            AppConfig.defaultFemaleAvatar = maleStyle ? R.drawable.defaultavatar_women : R.drawable.defaultavatar_man;

            final Intent mainIntent = new Intent(LoveApp.this, MainAct.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(mainIntent);
        }
    }
}
