/*
 * Handles the message count reply for MainAct: it reads both counts, posts MainReloadRunnable to
 * reload the user info when the notice count differs from the stored one, then posts
 * MainBadgeUpdateRunnable.
 */
package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.MsgCountResp;
import cn.bravirio.api.RequestListener;

/**
 * The current counts are compared before MainBadgeUpdateRunnable overwrites sysMsgCount.
 */
final class MainCountCallback implements RequestListener {
    final MainAct activity;

    MainCountCallback(MainAct act) {
        this.activity = act;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(ApiRequest request) {
        int count = ((MsgCountResp) request.createResponse()).getMsgCount();
        int sysCount = ((MsgCountResp) request.createResponse()).getSysMsgCount();
        if (sysCount != this.activity.sysMsgCount) {
            this.activity.handler.post(new MainReloadRunnable(this));
        }
        // Posted after any reload, so on the handler queue the reload runs before the counts are
        // stored.
        this.activity.handler.post(new MainBadgeUpdateRunnable(this, count, sysCount));
    }
}
