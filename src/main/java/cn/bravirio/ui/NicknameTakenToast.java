/*
 * Posted when a profile save returns 202; shows a long toast that puts the submitted nickname from
 * ProfileSaveCallback between fixed text.
 */
package cn.bravirio.ui;

import android.widget.Toast;

final class NicknameTakenToast implements Runnable {

    final ProfileSaveCallback callback;

    NicknameTakenToast(ProfileSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.activity, "\u6635\u79F0[" + callback.nickname + "]\u5DF2\u7ECF\u88AB\u522B\u4EBA\u4F7F\u7528\uFF0C\u6362\u4E00\u4E2A\u5427", Toast.LENGTH_LONG).show();
    }
}
