package cn.bravirio.ui;

import cn.bravirio.client.ProfileLoader;

import com.umeng.analytics.MobclickAgent;

/**
 * Order: the profile send and the cache trim run before the ProfileLoader starts.
 */
final class MainStartupRunnable implements Runnable {
    final MainAct activity;

    MainStartupRunnable(MainAct act) {
        this.activity = act;
    }

    @Override
    public final void run() {
        MobclickAgent.onError(this.activity);
        MainAct.resetMyInfo(this.activity);
        MainAct.startBackgroundTask(this.activity);
        new ProfileLoader(this.activity, this.activity.responseListener).load();
    }
}
