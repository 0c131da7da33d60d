package cn.bravirio.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch on the scroll view hides the shown delete button. Returns false, so the view still
 * scrolls.
 */
final class ChatTouchListener implements View.OnTouchListener {
    final ChatAct activity;

    ChatTouchListener(ChatAct act) {
        this.activity = act;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.activity.hideDeleteButton();
        return false;
    }
}
