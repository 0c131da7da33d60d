/*
 * Posted by MainCountCallback with fresh counts; vibrates when either count grows, stores both on
 * MainAct and sets the mail badge from their sum.
 */
package cn.bravirio.ui;

import android.view.View;

/**
 * Applies the new counts of private messages and system notices.
 */
final class MainBadgeUpdateRunnable implements Runnable {
    final int msgCount;
    final int sysCount;
    final MainCountCallback callback;

    MainBadgeUpdateRunnable(MainCountCallback callback, int msgCount, int sysCount) {
        this.callback = callback;
        this.msgCount = msgCount;
        this.sysCount = sysCount;
    }

    @Override
    public final void run() {
        // Compared before the stores below, so a rise in either count, such as 2 to 3 messages,
        // vibrates, and a drop does not.
        if (this.msgCount > this.callback.activity.msgCount || this.sysCount > this.callback.activity.sysMsgCount) {
            MainAct.vibrate(this.callback.activity);
        }
        this.callback.activity.msgCount = this.msgCount;
        this.callback.activity.sysMsgCount = this.sysCount;
        if (this.callback.activity.mailBadge != null) {
            int total = this.callback.activity.msgCount + this.callback.activity.sysMsgCount;
            if (total > 0) {
                // the badge shows a single digit at most
                if (total > 9) {
                    this.callback.activity.mailBadge.setText("9");
                } else {
                    this.callback.activity.mailBadge.setText(String.valueOf(total));
                }
                this.callback.activity.mailBadge.setVisibility(View.VISIBLE);
                return;
            }
            this.callback.activity.mailBadge.setVisibility(View.GONE);
        }
    }
}
