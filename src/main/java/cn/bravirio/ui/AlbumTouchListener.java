package cn.bravirio.ui;

import android.view.MotionEvent;
import android.view.View;

final class AlbumTouchListener implements android.view.View.OnTouchListener {

    final MyAlbumAct activity;

    AlbumTouchListener(MyAlbumAct me) {
        activity = me;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Action 1 is ACTION_UP and 3 is ACTION_CANCEL. Returning true consumes the lift. Every
        // other action returns false, so the view handles it normally.
        if (event.getAction() == 1) {
            // Hand the gallery a cancel event in place of the lifted finger
            MotionEvent cancelEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), 3,
                    event.getRawX(), event.getRawY(), event.getMetaState());
            activity.gallery.onTouchEvent(cancelEvent);
            return true;
        } else {
            return false;
        }
    }
}
