package cn.bravirio.ui;

final class InfoItemRunnable implements Runnable {
    final InfoItemCheckListener parent;
    final int code;

    InfoItemRunnable(final InfoItemCheckListener parent, final int code) {
        this.parent = parent;
        this.code = code;
    }

    /**
     * Carries the checked code into selectItem on the handler's thread.
     */
    @Override
    public final void run() {
        parent.act.selectItem(code);
    }
}
