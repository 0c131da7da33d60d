package cn.bravirio.ui;

import android.widget.Toast;

final class ProfileSaveFailedToast implements Runnable {

    final ProfileSaveCallback callback;

    ProfileSaveFailedToast(ProfileSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Short toast only. Unlike the success runnable, this does not finish.
        Toast.makeText(callback.activity, "\u4E2A\u4EBA\u8D44\u6599\u66F4\u65B0\u5931\u8D25\uFF0C\u7A0D\u540E\u518D\u8BD5", Toast.LENGTH_SHORT).show();
    }
}
