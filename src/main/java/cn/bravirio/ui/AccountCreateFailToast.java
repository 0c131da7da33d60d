/*
 * Shows a long toast with a fixed account-creation-failure message on the activity held by the
 * AccountCreateCallback it was built with.
 */
package cn.bravirio.ui;

import android.widget.Toast;

final class AccountCreateFailToast implements Runnable {
    final AccountCreateCallback parent;

    AccountCreateFailToast(final AccountCreateCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        Toast.makeText(parent.activity, "账号创建失败", Toast.LENGTH_LONG).show();
    }
}
