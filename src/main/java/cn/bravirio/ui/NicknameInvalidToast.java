package cn.bravirio.ui;

import android.widget.Toast;

final class NicknameInvalidToast implements Runnable {

    final MyDetailAct activity;

    NicknameInvalidToast(MyDetailAct me) {
        activity = me;
    }

    @Override
    public final void run() {
        // Long toast against the activity. No other state is touched.
        Toast.makeText(activity, "\u6635\u79F0\u4E0D\u80FD\u5305\u542B\u8054\u7CFB\u65B9\u5F0F\uFF0C\u6362\u4E00\u4E2A\u5427", Toast.LENGTH_LONG).show();
    }
}
