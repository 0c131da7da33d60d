/*
 * Acts on the choice made in the photo-source dialog on MyAlbumAct: item 0 calls takePhoto, item 1
 * calls pickPhoto, and any other index just closes the dialog.
 */
package cn.bravirio.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

final class AlbumSourceDialogListener implements DialogInterface.OnClickListener {

    final MyAlbumAct activity;
    /**
     * Kept for NoSdCardToast, which builds its toast on this context.
     */
    final Context context;

    AlbumSourceDialogListener(MyAlbumAct me, Context context) {
        activity = me;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before any branch runs, so it closes even when no action
        // follows.
        dialog.dismiss();
        switch (which) {
            case 0:
                // Only item 0 checks storage. Item 1 picks without checking.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    activity.takePhoto();
                } else {
                    activity.handler.post(new NoSdCardToast(this));
                }
                break;
            case 1:
                activity.pickPhoto();
                break;
            default:
                break;
        }
    }
}
