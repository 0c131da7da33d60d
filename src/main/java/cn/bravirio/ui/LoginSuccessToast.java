/*
 * Short toast confirming login, posted by LoginCallback after it stores the uid for a 200 result.
 */
package cn.bravirio.ui;

import android.widget.Toast;

final class LoginSuccessToast implements Runnable {
    final LoginCallback callback;

    LoginSuccessToast(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(this.callback.activity, "登录成功", Toast.LENGTH_SHORT).show();
    }
}
