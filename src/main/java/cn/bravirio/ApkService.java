/*
 * Starts an APK download from an "apk_url" intent extra on one background thread. onCreate builds
 * the thread around ApkDownloadTask, and onStartCommand stores the URL and starts that thread at
 * most once. The task stops the service when it finishes.
 */
package cn.bravirio;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

public final class ApkService extends Service {

    String apkUrl;
    private Thread worker = null;
    Context context = null;
    private boolean started = false;
    /**
     * ApkDownloadTask reads apkUrl from this service, so onStartCommand must store the URL before
     * it starts the worker.
     */
    private Runnable task = new ApkDownloadTask(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        context = this;
        worker = new Thread(null, task, "NoticeService");
        if (AppPrefs.getInstance() == null) {
            AppPrefs.init(this);
        }
    }

    @Override
    public void onDestroy() {
        if (started) {
            started = false;
            worker = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            apkUrl = intent.getStringExtra("apk_url");
        }
        if (!TextUtils.isEmpty(apkUrl)) {
            if (!started && worker != null) {
                worker.start();
                started = true;
            }
        }
        // With no URL stored there is nothing to download, so the service stops at once.
        if (TextUtils.isEmpty(apkUrl)) {
            stopSelf();
        }
        return START_STICKY;
    }

}
