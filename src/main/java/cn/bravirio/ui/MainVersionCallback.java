/*
 * Receives the update check result; a non-null url posts the new version toast on MainAct's
 * handler, while null does nothing.
 */
package cn.bravirio.ui;

import cn.bravirio.client.ResultListener;

final class MainVersionCallback implements ResultListener {
    final MainAct activity;

    MainVersionCallback(MainAct act) {
        this.activity = act;
    }

    @Override
    public final void onResult(String url) {
        if (url != null) {
            this.activity.handler.post(new NewVersionToast(this));
        }
    }
}
