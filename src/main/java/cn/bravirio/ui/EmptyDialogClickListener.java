/*
 * Dialog click listener whose onClick ignores the dialog, the button pressed and the stored
 * MailAct.
 */
package cn.bravirio.ui;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final MailAct activity;

    EmptyDialogClickListener(MailAct act) {
        this.activity = act;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
