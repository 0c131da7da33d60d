/*
 * Listens for the mail delete request; any result posts MailDeleteRefreshRunnable to reload the
 * private list, and onFinish does nothing.
 */
package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.RequestListener;

final class MailDeleteCallback implements RequestListener {
    final MailAct activity;

    MailDeleteCallback(MailAct act) {
        this.activity = act;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(ApiRequest request) {
        this.activity.handler.post(new MailDeleteRefreshRunnable(this));
    }
}
