package cn.bravirio.ui;

/**
 * Posted through the activity handler so updateMembershipText runs on that handler's thread.
 */
final class MembershipRefreshTask implements Runnable {

    final MembershipCallback callback;

    MembershipRefreshTask(MembershipCallback cb) {
        callback = cb;
    }

    @Override
    public final void run() {
        callback.activity.updateMembershipText();
    }
}
