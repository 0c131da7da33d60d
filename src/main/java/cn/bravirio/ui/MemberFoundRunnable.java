package cn.bravirio.ui;

final class MemberFoundRunnable implements Runnable {
    final MemberSearchCallback parent;

    MemberFoundRunnable(final MemberSearchCallback parent) {
        this.parent = parent;
    }

    /**
     * Calls onAskFailed on the activity after the ask for photos returned 201.
     */
    @Override
    public final void run() {
        OtherInfoAct.onAskFailed(parent.act);
    }
}
