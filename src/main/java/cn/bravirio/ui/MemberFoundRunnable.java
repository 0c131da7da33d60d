package cn.bravirio.ui;

final class MemberFoundRunnable implements Runnable {
    final MemberSearchCallback parent;

    MemberFoundRunnable(final MemberSearchCallback parent) {
        this.parent = parent;
    }

    /**
     * Calls onMemberFound on the activity after the search returned 201.
     */
    @Override
    public final void run() {
        OtherInfoAct.onMemberFound(parent.act);
    }
}
