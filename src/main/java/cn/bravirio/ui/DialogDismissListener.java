/*
 * Dialog button listener that only closes its dialog, leaving MyAlbumAct state unchanged.
 */
package cn.bravirio.ui;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

    final MyAlbumAct activity;

    DialogDismissListener(MyAlbumAct me) {
        activity = me;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
