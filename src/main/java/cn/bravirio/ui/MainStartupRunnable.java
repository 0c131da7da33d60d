package cn.bravirio.ui;

import cn.bravirio.client.ProfileLoader;

/**
 * Order: the profile and message-count setup run before the ProfileLoader starts.
 */
final class MainStartupRunnable implements Runnable {
    final MainAct activity;

    MainStartupRunnable(MainAct act) {
        this.activity = act;
    }

    @Override
    public final void run() {
        com.umeng.a.a_2.c(this.activity);
        MainAct.initProfile(this.activity);
        MainAct.initMessageCount(this.activity);
        new ProfileLoader(this.activity, this.activity.responseListener).load();
    }
}
