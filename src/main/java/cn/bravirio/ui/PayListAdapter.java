/*
 * Shows PayListAct's pay records as rows of product name, time, order number and status. It reads
 * act.items on each call, so the rows follow whatever list the activity currently holds.
 */
package cn.bravirio.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bravirio.R;
import cn.bravirio.data.PayInfo;

final class PayListAdapter extends BaseAdapter {
    final PayListAct act;
    private LayoutInflater inflater;

    public PayListAdapter(final PayListAct act, final Context context) {
        this.act = act;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the list can be shown before any pay records arrive.
        return act.items != null ? act.items.size() : 0;
    }

    @Override
    public final Object getItem(final int position) {
        return position;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            // New rows come from pay_item with no parent; recycled rows keep their views, and all
            // four texts are set again below.
            v = inflater.inflate(R.layout.pay_item, null);
        }
        final TextView name = (TextView)v.findViewById(R.id.pi_tv_name),
                date = (TextView)v.findViewById(R.id.pi_tv_date),
                status = (TextView)v.findViewById(R.id.pi_tv_status),
                orderNo = (TextView)v.findViewById(R.id.pi_tv_orderno);
        // Each entry is cast to PayInfo, so items must hold only PayInfo objects.
        final PayInfo info = (PayInfo) act.items.get(position);
        name.setText(info.productName);
        // Time and order number get fixed label prefixes before their values.
        date.setText("时间:" + info.applyTime);
        orderNo.setText("订单号:" + info.orderNo);
        // An out-of-range status shows no status text.
        if (info.status >= 0 && info.status < PayInfo.STATUS_TEXTS.length) status.setText(PayInfo.STATUS_TEXTS[info.status]);
        else status.setText("");
        return v;
    }
}
