package cn.bravirio.ui;

import android.content.DialogInterface;

/**
 * The uid is captured when the dialog is built; which is ignored.
 */
final class MailDeleteConfirmListener implements DialogInterface.OnClickListener {
    final int uid;
    final MailAct activity;

    MailDeleteConfirmListener(MailAct act, int id) {
        this.activity = act;
        this.uid = id;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MailAct.deleteMail(this.activity, this.uid);
    }
}
