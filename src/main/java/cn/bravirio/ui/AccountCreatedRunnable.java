/*
 * Runs on the activity handler after account creation returns 200, showing a fixed message against
 * the activity before closing it.
 */
package cn.bravirio.ui;

import android.widget.Toast;

final class AccountCreatedRunnable implements Runnable {

    final AccountCreateCallback callback;

    AccountCreatedRunnable(AccountCreateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Long toast, then the activity finishes after the 200 result.
        Toast.makeText(callback.activity, "\u8D26\u53F7\u521B\u5EFA\u6210\u529F", Toast.LENGTH_LONG).show();
        callback.activity.finish();
    }
}
