/*
 * Shows an alert over MyFeelingAct with a fixed title, a warning message and one positive button;
 * that button's listener does nothing, so pressing it only closes the alert and the activity stays
 * open.
 */
package cn.bravirio.ui;

import android.app.AlertDialog;

final class SecurityWarningDialog implements Runnable {

    final MyFeelingAct activity;

    SecurityWarningDialog(MyFeelingAct me) {
        activity = me;
    }

    @Override
    public final void run() {
        (new AlertDialog.Builder(activity)).setIcon(android.R.drawable.ic_dialog_alert).setTitle("\u63D0\u793A").setMessage("\u4E3A\u4E86\u5B89\u5168\uFF0C\u8BF7\u4E0D\u8981\u5728\u72EC\u767D\u4E2D\u6CC4\u6F0F\u4F60\u7684\u94F6\u884C\u5361\u53F7\u3001\u7F51\u5740\u3001\u624B\u673A\u53F7\u7801\u3001QQ\u53F7\u7801\u7B49\u3002").setPositiveButton("\u8FD4\u56DE", new SecurityWarningOkListener(this)).show();
    }
}
