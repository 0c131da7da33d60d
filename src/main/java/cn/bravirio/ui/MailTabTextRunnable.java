package cn.bravirio.ui;

/**
 * Builds the tab labels from the counts. For example, a msgCount of 3 appends "[3]", and zero or
 * less keeps the plain label.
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
        if (this.activity.mainAct.msgCount > 0) {
            text1 = "私信[" + this.activity.mainAct.msgCount + "]";
        }
        if (this.activity.mainAct.sysMsgCount > 0) {
            text2 = "通知[" + this.activity.mainAct.sysMsgCount + "]";
        }
        this.activity.privateRadio.setText(text1);
        this.activity.systemRadio.setText(text2);
    }
}
