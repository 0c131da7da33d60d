package cn.bravirio.ui;

/**
 * Builds the tab labels from the counts. For example, tabIndex 3 appends "[3]", and zero or less
 * keeps the plain label.
 */
final class MailTabTextRunnable implements Runnable {
    final MailAct activity;

    MailTabTextRunnable(MailAct act) {
        this.activity = act;
    }

    @Override
    public final void run() {
        String text1 = "私信";
        String text2 = "通知";
        if (this.activity.mainAct.tabIndex > 0) {
            text1 = "私信[" + this.activity.mainAct.tabIndex + "]";
        }
        if (this.activity.mainAct.pendingTab > 0) {
            text2 = "通知[" + this.activity.mainAct.pendingTab + "]";
        }
        this.activity.privateRadio.setText(text1);
        this.activity.systemRadio.setText(text2);
    }
}
