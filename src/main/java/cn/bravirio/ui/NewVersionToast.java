/*
 * Shows a long toast on MainAct announcing a new version; MainVersionCallback posts it only when a
 * url was returned.
 */
package cn.bravirio.ui;

import android.widget.Toast;

final class NewVersionToast implements Runnable {
    final MainVersionCallback callback;

    NewVersionToast(MainVersionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(this.callback.activity, "发现新版本,更新中...", Toast.LENGTH_LONG).show();
    }
}
