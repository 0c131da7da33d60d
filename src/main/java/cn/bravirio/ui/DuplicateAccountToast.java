package cn.bravirio.ui;

import android.widget.Toast;

final class DuplicateAccountToast implements Runnable {
    final AccountCreateCallback parent;

    DuplicateAccountToast(final AccountCreateCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Names the taken account, using the callback's username, in a long toast.
        Toast.makeText(parent.activity, "账号[" + parent.username + "]已经被别人注册,再换一个吧", Toast.LENGTH_LONG).show();
    }
}
