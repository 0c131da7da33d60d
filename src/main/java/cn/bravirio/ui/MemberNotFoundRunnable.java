package cn.bravirio.ui;

final class MemberNotFoundRunnable implements Runnable {
    final MemberSearchCallback parent;

    MemberNotFoundRunnable(final MemberSearchCallback parent) {
        this.parent = parent;
    }

    /**
     * Shows the note that the photos were asked for when run.
     */
    @Override
    public final void run() {
        OtherInfoAct.showMessage(parent.act, parent.note);
    }
}
