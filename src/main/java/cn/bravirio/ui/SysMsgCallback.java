package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.RequestListener;
import cn.bravirio.api.SysMsgsResp;

/**
 * Loads system messages. Both paths stop the banner refresh and set the empty-list text
 * when this list is on show (the empty view is shared by both lists).
 */
final class SysMsgCallback implements RequestListener {
    final MailAct activity;

    SysMsgCallback(MailAct act) {
        this.activity = act;
    }

    @Override
    public final void onFinish() {
        this.activity.mainAct.scheduleBannerRefresh(false);
        if (!this.activity.showingPrivate) MailAct.setEmptyText(this.activity, "没有系统通知");
        this.activity.handler.post(new SysMsgUpdateRunnable(this));
    }

    @Override
    public final void onResult(ApiRequest request) {
        this.activity.mainAct.scheduleBannerRefresh(false);
        if (!this.activity.showingPrivate) MailAct.setEmptyText(this.activity, "没有系统通知");
        // The messages are stored before the refresh is posted, so the system list sees the new
        // data.
        this.activity.messages = ((SysMsgsResp) request.createResponse()).getSysMsgs();
        this.activity.handler.post(new SysMsgRefreshRunnable(this));
    }
}
