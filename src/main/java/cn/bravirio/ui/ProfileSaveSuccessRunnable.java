/*
 * Posted on the handler after a profile save returns 200, confirming the save to the user and
 * closing MyDetailAct.
 */
package cn.bravirio.ui;

import android.widget.Toast;

final class ProfileSaveSuccessRunnable implements Runnable {

    final ProfileSaveCallback callback;

    ProfileSaveSuccessRunnable(ProfileSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Short toast, shown before the activity finishes.
        Toast.makeText(callback.activity, "\u4E2A\u4EBA\u8D44\u6599\u66F4\u65B0\u6210\u529F", Toast.LENGTH_SHORT).show();
        callback.activity.finish();
    }
}
