package cn.bravirio.ui;

final class MemberNotFoundRunnable implements Runnable {
    final MemberSearchCallback parent;

    MemberNotFoundRunnable(final MemberSearchCallback parent) {
        this.parent = parent;
    }

    /**
     * Shows a message built from the searched username when run.
     */
    @Override
    public final void run() {
        OtherInfoAct.showMessage(parent.act, parent.username);
    }
}
