package cn.bravirio.ui;

import android.widget.Toast;

final class NoCameraToast implements Runnable {

    final MyAlbumAct activity;

    NoCameraToast(MyAlbumAct me) {
        activity = me;
    }

    @Override
    public final void run() {
        // The toast is built against the activity context.
        Toast.makeText(activity, "\u672A\u53D1\u73B0\u7167\u76F8\u673A", Toast.LENGTH_LONG).show();
    }
}
