/*
 * Sets the given text on MailAct's emptyView when run; the text is fixed at construction.
 */
package cn.bravirio.ui;

final class SetTextRunnable implements Runnable {
    final MailAct activity;
    final String text;

    SetTextRunnable(MailAct act, String text) {
        this.activity = act;
        this.text = text;
    }

    @Override
    public final void run() {
        this.activity.emptyView.setText(this.text);
    }
}
