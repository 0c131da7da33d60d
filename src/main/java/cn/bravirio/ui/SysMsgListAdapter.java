/*
 * Adapter for the system notice list backed by MailAct.messages, one row per ChatMessage. Each row
 * shows title, time and content, and its delete button is visible only for the message whose id
 * equals selectedTag. Both the row and the button carry the message id as tag, the row tag
 * matching the lookup in MailClearSelectionRunnable.
 */
package cn.bravirio.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bravirio.R;
import cn.bravirio.data.ChatMessage;

final class SysMsgListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final MailAct activity;

    public SysMsgListAdapter(MailAct act, Context context) {
        this.activity = act;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // A null messages list counts as zero rows.
        return this.activity.messages != null ? this.activity.messages.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int id) {
        return id;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.sysmsg_item, null);
        }
        TextView titleView = (TextView) view.findViewById(R.id.sysmsg_tv_title);
        TextView contentView = (TextView) view.findViewById(R.id.sysmsg_tv_content);
        TextView dateView = (TextView) view.findViewById(R.id.sysmsg_tv_time);
        TextView deleteView = (TextView) view.findViewById(R.id.sysmsg_btn_delete);
        ChatMessage msg = (ChatMessage) this.activity.messages.get(position);
        titleView.setText(msg.title);
        dateView.setText(msg.time);
        contentView.setText(msg.content);
        deleteView.setTag(Integer.valueOf(msg.id));
        // A recycled view may still show another row's button, so visibility is set in both
        // branches; with selectedTag 42, only the row for message 42 shows it.
        if (msg.id == this.activity.selectedTag) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }
        deleteView.setOnClickListener(new SysMsgDeleteClickListener(this));
        view.setTag(Integer.valueOf(msg.id));
        return view;
    }
}
