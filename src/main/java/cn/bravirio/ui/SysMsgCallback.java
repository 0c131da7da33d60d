package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.RequestListener;
import cn.bravirio.api.SysMsgsResp;

import java.util.ArrayList;

/**
 * Loads system messages. Both paths hide the loading indicator and set the empty-list text
 * when this list is on show (the empty view is shared by both lists).
 */
final class SysMsgCallback implements RequestListener {
    final MailAct activity;
    ArrayList messages;

    SysMsgCallback(MailAct act) {
        this.activity = act;
    }

    @Override
    public final void onFinish() {
        this.activity.mainAct.setLoading(false);
        if (!this.activity.showingPrivate) MailAct.setEmptyText(this.activity, "没有系统通知");
        this.activity.handler.post(new SysMsgUpdateRunnable(this));
    }

    @Override
    public final void onResult(ApiRequest request) {
        this.activity.mainAct.setLoading(false);
        if (!this.activity.showingPrivate) MailAct.setEmptyText(this.activity, "没有系统通知");
        // The messages are handed to the system list by the posted refresh, on the UI thread.
        this.messages = ((SysMsgsResp) request.createResponse()).getSysMsgs();
        this.activity.handler.post(new SysMsgRefreshRunnable(this));
    }
}
