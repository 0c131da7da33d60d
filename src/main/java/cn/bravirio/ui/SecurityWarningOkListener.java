package cn.bravirio.ui;

import android.content.DialogInterface;

final class SecurityWarningOkListener implements android.content.DialogInterface.OnClickListener {

    final SecurityWarningDialog dialog;

    SecurityWarningOkListener(SecurityWarningDialog securitywarningdialog) {
        dialog = securitywarningdialog;
    }

    /**
     * Does nothing. Closing the warning leaves the activity and its text unchanged.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
