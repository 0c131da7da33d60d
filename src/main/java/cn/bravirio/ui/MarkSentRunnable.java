/*
 * Posted on ChatAct's handler once a send succeeds, it writes the phone's current local time into
 * the outgoing row's time view.
 */
package cn.bravirio.ui;

import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Replaces "sending ......" under an outgoing message with the time it was sent.
 */
final class MarkSentRunnable implements Runnable {
    final ChatAct activity;
    final TextView timeView;
    final View messageView;

    MarkSentRunnable(ChatAct act, TextView timeView, View messageView) {
        this.activity = act;
        this.timeView = timeView;
        this.messageView = messageView;
    }

    @Override
    public final void run() {
        // The stamp uses the clock at the moment the runnable runs, in the pattern yyyy-MM-dd
        // HH:mm:ss.
        this.timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }
}
