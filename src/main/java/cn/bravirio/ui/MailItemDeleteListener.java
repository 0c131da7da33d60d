/*
 * Click listener for a mail row's delete icon; it keeps the row's BriefInfo and asks MailAct to
 * confirm deleting that entry's uid.
 */
package cn.bravirio.ui;

import android.view.View;

import cn.bravirio.data.BriefInfo;

final class MailItemDeleteListener implements View.OnClickListener {
    final BriefInfo info;
    final MailListAdapter adapter;

    MailItemDeleteListener(MailListAdapter adapter, BriefInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        MailAct.confirmDelete(this.adapter.activity, this.info.uid);
    }
}
