package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.GetMsgBoxResp;
import cn.bravirio.api.RequestListener;

import java.util.ArrayList;

/**
 * Loads the private message list. Both paths hide the loading indicator and set the empty-list
 * text when this list is on show (the empty view is shared by both lists).
 */
final class MailLoadCallback implements RequestListener {
    final MailAct activity;
    ArrayList briefs;

    MailLoadCallback(MailAct act) {
        this.activity = act;
    }

    @Override
    public final void onFinish() {
        // The error path keeps the old briefs and only refreshes the counts and tabs.
        this.activity.mainAct.setLoading(false);
        if (this.activity.showingPrivate) MailAct.setEmptyText(this.activity, "你还没有私信\n\n主动联系是成功的秘诀！");
        this.activity.handler.post(new MailUpdateRunnable(this));
    }

    @Override
    public final void onResult(ApiRequest request) {
        this.activity.mainAct.setLoading(false);
        if (this.activity.showingPrivate) MailAct.setEmptyText(this.activity, "你还没有私信\n\n主动联系是成功的秘诀！");
        // The new list is handed to the adapter by the posted refresh, on the UI thread.
        this.briefs = ((GetMsgBoxResp) request.createResponse()).getMessages();
        this.activity.handler.post(new MailLoadRefreshRunnable(this));
    }
}
