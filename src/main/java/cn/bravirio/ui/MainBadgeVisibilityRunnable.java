/*
 * Shows MainAct's loading view when show is true and hides it with GONE otherwise; a null
 * loadingView makes the run do nothing.
 */
package cn.bravirio.ui;

import android.view.View;

final class MainBadgeVisibilityRunnable implements Runnable {
    final boolean show;
    final MainAct activity;

    MainBadgeVisibilityRunnable(MainAct act, boolean show) {
        this.activity = act;
        this.show = show;
    }

    @Override
    public final void run() {
        if (this.activity.loadingView != null) {
            if (this.show) {
                this.activity.loadingView.setVisibility(View.VISIBLE);
            } else {
                this.activity.loadingView.setVisibility(View.GONE);
            }
        }
    }
}
