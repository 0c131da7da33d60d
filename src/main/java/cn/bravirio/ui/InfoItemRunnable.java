package cn.bravirio.ui;

final class InfoItemRunnable implements Runnable {
    final InfoItemCheckListener parent;
    final int tag;

    InfoItemRunnable(final InfoItemCheckListener parent, final int tag) {
        this.parent = parent;
        this.tag = tag;
    }

    /**
     * Carries the download's tag into showDownloaded on the handler's thread.
     */
    @Override
    public final void run() {
        parent.act.showDownloaded(tag);
    }
}
