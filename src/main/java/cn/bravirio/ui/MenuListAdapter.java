/*
 * Shows the static MyInfoAct.menuItems array as text rows, one row per entry. New rows are
 * inflated from menu_list_item, and recycled rows are reused.
 */
package cn.bravirio.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bravirio.R;

final class MenuListAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    public MenuListAdapter(final Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // The count follows the array length, so an added menuItems entry adds a row.
        return MyInfoAct.menuItems.length;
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
            // Inflated with no parent, so inflate does not apply the root layout params from the
            // XML.
            v = inflater.inflate(R.layout.menu_list_item, null);
        }
        // Looked up on every call, for new and reused rows alike, since the adapter keeps no view
        // holder.
        final TextView textView = (TextView)v.findViewById(R.id.menu_item_text);
        textView.setText(MyInfoAct.menuItems[position]);
        return v;
    }
}
