/*
 * Turns a finger lift on the watched view into a cancel event sent to OtherAlbumAct's gallery.
 */
package cn.bravirio.ui;

import android.view.MotionEvent;
import android.view.View;

final class TouchCancelListener implements View.OnTouchListener {
    final OtherAlbumAct act;

    TouchCancelListener(final OtherAlbumAct act) {
        this.act = act;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        boolean ret = false;
        // Only ACTION_UP is replaced, by a cancel that keeps its down time, event time, raw
        // position and meta state, and it is consumed by returning true; every other action
        // returns false and goes on to normal handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final MotionEvent cancelEvent = MotionEvent
                    .obtain(event.getDownTime(), event.getEventTime(),
                            MotionEvent.ACTION_CANCEL, event.getRawX(),
                            event.getRawY(), event.getMetaState());
            act.gallery.onTouchEvent(cancelEvent);
            ret = true;
        }
        return ret;
    }
}
