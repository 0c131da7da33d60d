package cn.bravirio.ui;

import android.view.View;

import cn.bravirio.api.DelMsgReq;

/**
 * Deletes the notice whose id the delete button carries as its tag: deletemsg goes to the server
 * and the notice leaves the list at once.
 */
final class SysMsgDeleteClickListener implements View.OnClickListener {
    final SysMsgListAdapter adapter;

    SysMsgDeleteClickListener(SysMsgListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (view.getTag() != null) {
            int id = ((Integer) view.getTag()).intValue();
            DelMsgReq req = new DelMsgReq(this.adapter.activity);
            req.setMsgId(id);
            req.send();
            this.adapter.activity.handler.post(new SysMsgDeleteRunnable(this, id));
        }
    }
}
