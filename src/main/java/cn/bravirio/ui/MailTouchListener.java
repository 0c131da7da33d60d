/*
 * Touch listener that, on each ACTION_UP, schedules the activity's clearSelectionTask on its
 * handler; returning false leaves the event to the view's own handling, such as clicks.
 */
package cn.bravirio.ui;

import android.view.MotionEvent;
import android.view.View;

final class MailTouchListener implements View.OnTouchListener {
    final MailAct activity;

    MailTouchListener(MailAct act) {
        this.activity = act;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Clearing the selection waits 100 ms.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.activity.handler.postDelayed(this.activity.clearSelectionTask, 100);
        }
        return false;
    }
}
