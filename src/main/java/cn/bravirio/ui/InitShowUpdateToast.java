/*
 * Hides the login button of InitAct and shows a long toast asking the user to register again.
 */
package cn.bravirio.ui;

import android.view.View;
import android.widget.Toast;

final class InitShowUpdateToast implements Runnable {
    final InitAct activity;

    InitShowUpdateToast(InitAct act) {
        this.activity = act;
    }

    @Override
    public final void run() {
        this.activity.loginButton.setVisibility(View.GONE);
        Toast.makeText(this.activity, "数据需要更新，请重新注册", Toast.LENGTH_LONG).show();
    }
}
