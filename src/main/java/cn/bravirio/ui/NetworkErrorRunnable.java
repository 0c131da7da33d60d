/*
 * Runnable posted by FeelingSaveCallback.onFinish onto the activity handler; it shows a fixed
 * short message against MyFeelingAct and then finishes that activity.
 */
package cn.bravirio.ui;

import android.widget.Toast;

final class NetworkErrorRunnable implements Runnable {

    final FeelingSaveCallback callback;

    NetworkErrorRunnable(FeelingSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Short toast, followed by finishing the activity.
        Toast.makeText(callback.activity, "\u7F51\u7EDC\u6545\u969C\uFF0C\u7A0D\u540E\u518D\u8BD5", Toast.LENGTH_SHORT).show();
        callback.activity.finish();
    }
}
