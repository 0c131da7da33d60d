/*
 * Multi-choice listener for MyDetailAct whose onClick is empty, so toggling an item changes
 * nothing in the activity.
 */
package cn.bravirio.ui;

import android.content.DialogInterface;

final class NoopMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    final MyDetailAct activity;

    NoopMultiChoiceListener(MyDetailAct me) {
        activity = me;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
    }
}
