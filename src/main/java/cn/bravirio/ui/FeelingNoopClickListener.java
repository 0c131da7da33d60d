/*
 * Dialog button listener with an empty handler, so pressing its button only closes the dialog.
 */
package cn.bravirio.ui;

import android.content.DialogInterface;

final class FeelingNoopClickListener implements DialogInterface.OnClickListener {

    final MyFeelingAct activity;

    FeelingNoopClickListener(MyFeelingAct me) {
        activity = me;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
