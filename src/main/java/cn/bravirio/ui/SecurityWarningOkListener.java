/*
 * Positive-button listener for SecurityWarningDialog; its click handler is empty, so the alert
 * closes and nothing else happens.
 */
package cn.bravirio.ui;

import android.content.DialogInterface;

final class SecurityWarningOkListener implements DialogInterface.OnClickListener {

    final SecurityWarningDialog dialog;

    SecurityWarningOkListener(SecurityWarningDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
