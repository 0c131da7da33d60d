package cn.bravirio.ui;

import android.view.MotionEvent;
import android.view.View;

final class AlbumTouchListener implements View.OnTouchListener {

    final MyAlbumAct activity;

    AlbumTouchListener(MyAlbumAct me) {
        activity = me;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes the lift. Every other action returns false, so the view handles
        // it normally.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Hand the gallery a cancel event in place of the lifted finger
            MotionEvent cancelEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                    MotionEvent.ACTION_CANCEL, event.getRawX(), event.getRawY(), event.getMetaState());
            activity.gallery.onTouchEvent(cancelEvent);
            return true;
        } else {
            return false;
        }
    }
}
