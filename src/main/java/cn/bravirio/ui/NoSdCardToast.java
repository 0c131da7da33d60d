package cn.bravirio.ui;

import android.widget.Toast;

final class NoSdCardToast implements Runnable {

    final AlbumSourceDialogListener listener;

    NoSdCardToast(AlbumSourceDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Built on the dialog listener's context, not the activity.
        Toast.makeText(listener.context, "\u6CA1\u6709SD Card", Toast.LENGTH_LONG).show();
    }
}
