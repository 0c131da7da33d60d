/*
 * Dialog button listener that calls saveFeeling on MyFeelingAct for any button index it is
 * attached to.
 */
package cn.bravirio.ui;

import android.content.DialogInterface;

final class FeelingConfirmListener implements DialogInterface.OnClickListener {

    final MyFeelingAct activity;

    FeelingConfirmListener(MyFeelingAct me) {
        activity = me;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.saveFeeling();
    }
}
