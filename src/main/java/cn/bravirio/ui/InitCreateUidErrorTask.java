/*
 * Logs the uid creation failure, stores -9999999 as the uid and posts InitErrorToastTask on the
 * activity's handler to show the error.
 */
package cn.bravirio.ui;

import android.util.Log;

import cn.bravirio.AppPrefs;

final class InitCreateUidErrorTask implements Runnable {
    final InitAct activity;

    InitCreateUidErrorTask(InitAct act) {
        this.activity = act;
    }

    @Override
    public final void run() {
        Log.e("InitAct", "cannot create uid, onResponseError");
        AppPrefs.getInstance().setUid(-9999999);
        this.activity.handler.post(new InitErrorToastTask(this));
    }
}
