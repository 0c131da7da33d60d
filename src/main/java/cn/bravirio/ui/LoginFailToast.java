/*
 * Shows the same long login failure toast, posted by LoginCallback when the result code is not
 * 200.
 */
package cn.bravirio.ui;

import android.widget.Toast;

final class LoginFailToast implements Runnable {
    final LoginCallback callback;

    LoginFailToast(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(this.callback.activity, "登录失败", Toast.LENGTH_LONG).show();
    }
}
