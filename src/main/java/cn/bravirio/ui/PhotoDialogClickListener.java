/*
 * Handles the choice made in MyInfoAct's photo-source dialog, starting a camera capture or a
 * gallery pick.
 */
package cn.bravirio.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

final class PhotoDialogClickListener implements DialogInterface.OnClickListener {
    final MyInfoAct act;
    final Context context;

    PhotoDialogClickListener(final MyInfoAct act, final Context context) {
        this.act = act;
        this.context = context;
    }

    @Override
    public final void onClick(final DialogInterface d, final int which) {
        // The dialog is dismissed before any choice is acted on, including unknown indexes.
        d.dismiss();
        switch (which) {
        // Index 0 takes a photo only when external storage is mounted; with no card mounted, it
        // posts NoSdCardToast2 instead.
        case 0:
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                act.takePhoto();
            } else {
                act.handler.post(new NoSdCardToast2(this));
            }
            break;
        // Index 1 picks from the gallery with no storage check; any other index does nothing.
        case 1:
            act.pickPhotoFromGallery();
            break;
        default:
            break;
        }
    }
}
