package cn.bravirio.ui;

import android.widget.Toast;

final class NoGalleryToast implements Runnable {

    final MyAlbumAct activity;

    NoGalleryToast(MyAlbumAct me) {
        activity = me;
    }

    @Override
    public final void run() {
        // The toast is built against the activity context.
        Toast.makeText(activity, "\u672A\u53D1\u73B0gallery", Toast.LENGTH_LONG).show();
    }
}
