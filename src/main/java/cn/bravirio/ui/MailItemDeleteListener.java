package cn.bravirio.ui;

import android.view.View;

import cn.bravirio.data.BriefInfo;

/**
 * Asks for confirmation with the uid captured when the row was bound.
 */
final class MailItemDeleteListener implements View.OnClickListener {
    final BriefInfo info;
    final MailListAdapter adapter;

    MailItemDeleteListener(MailListAdapter adapter, BriefInfo briefinfo) {
        this.adapter = adapter;
        this.info = briefinfo;
    }

    @Override
    public final void onClick(View view) {
        // The uid is also passed to confirmDelete as the mail id.
        MailAct.confirmDelete(this.adapter.activity, this.info.uid);
    }
}
