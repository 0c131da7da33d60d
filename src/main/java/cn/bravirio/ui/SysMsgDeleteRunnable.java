/*
 * Removes one system message by id from MailAct after resetting selectedTag to -9999999, so rows
 * drawn afterwards show no delete button.
 */
package cn.bravirio.ui;

final class SysMsgDeleteRunnable implements Runnable {
    final int msgId;
    final SysMsgDeleteClickListener listener;

    SysMsgDeleteRunnable(SysMsgDeleteClickListener listener, int msgId) {
        this.listener = listener;
        this.msgId = msgId;
    }

    @Override
    public final void run() {
        this.listener.adapter.activity.selectedTag = -9999999;
        this.listener.adapter.activity.removeMessage(this.msgId);
    }
}
