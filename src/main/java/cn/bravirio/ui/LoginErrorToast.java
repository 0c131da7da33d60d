/*
 * Shows a long login failure toast on the LoginCallback's activity; LoginCallback posts it from
 * onFinish.
 */
package cn.bravirio.ui;

import android.widget.Toast;

final class LoginErrorToast implements Runnable {
    final LoginCallback callback;

    LoginErrorToast(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(this.callback.activity, "登录失败", Toast.LENGTH_LONG).show();
    }
}
