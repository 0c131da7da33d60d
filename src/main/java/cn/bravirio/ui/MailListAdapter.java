/*
 * Adapter that feeds the private mail list from MailAct.briefs, one row per BriefInfo. Each row
 * shows a scaled avatar, or the default avatar while a DownloadItem tagged with the uid is queued
 * on the activity's image loader; the row itself carries the same uid as tag. It also sets the
 * badge, area, age, height, date and read state, and wires a delete icon that leads to MailAct's
 * confirm step.
 */
package cn.bravirio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bravirio.AppConfig;
import cn.bravirio.AppPrefs;
import cn.bravirio.R;
import cn.bravirio.client.AppUtils;
import cn.bravirio.client.DownloadItem;
import cn.bravirio.client.RegionLookup;
import cn.bravirio.data.BriefInfo;

final class MailListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final MailAct activity;

    public MailListAdapter(MailAct act, Context context) {
        this.activity = act;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // A null briefs list counts as zero rows, so getView is not called for it.
        return this.activity.briefs != null ? this.activity.briefs.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the BriefInfo; the row data is read from briefs
        // directly.
        return position;
    }

    @Override
    public final long getItemId(int id) {
        return id;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // Recycled views are reused as they are; every field below is set again so nothing from an
        // earlier row remains.
        if (view == null) {
            view = this.inflater.inflate(R.layout.mail_list_item, null);
        }
        ImageView avatarView = (ImageView) view.findViewById(R.id.mail_iv_avatar);
        TextView nameView = (TextView) view.findViewById(R.id.mail_tv_name);
        ImageView vipView = (ImageView) view.findViewById(R.id.mail_iv_badge);
        TextView cityView = (TextView) view.findViewById(R.id.mail_tv_city);
        TextView ageView = (TextView) view.findViewById(R.id.mail_tv_age);
        TextView heightView = (TextView) view.findViewById(R.id.mail_tv_height);
        TextView dateView = (TextView) view.findViewById(R.id.mail_tv_date);
        ImageView statusView = (ImageView) view.findViewById(R.id.mail_iv_status);
        ImageView deleteView = (ImageView) view.findViewById(R.id.mail_iv_delete);
        BriefInfo info = (BriefInfo) this.activity.briefs.get(position);
        Bitmap bmp = null;
        // An empty or null avatarUrl skips loading, leaving bmp null so the default image is
        // shown.
        if (!TextUtils.isEmpty(info.avatarUrl)) {
            bmp = AppUtils.loadScaledBitmap(info.avatarUrl, MailAct.avatarSize, MailAct.avatarSizeCopy);
        }
        if (bmp != null) {
            avatarView.setImageBitmap(bmp);
        } else {
            // show the default avatar and queue the real one for download
            avatarView.setImageResource(AppConfig.defaultMaleAvatar);
            DownloadItem item = new DownloadItem();
            item.url = info.avatarUrl;
            // The uid tag lets the finished download be matched to this row's tag.
            item.tag = info.uid;
            this.activity.imageLoader.enqueue(item);
        }
        nameView.setText(info.nickname);
        // The badge shows only for membership 2 and only when the current user's sex is 1.
        if (info.membership == 2 && AppPrefs.getInstance().sex == 1) {
            vipView.setVisibility(View.VISIBLE);
        } else {
            vipView.setVisibility(View.GONE);
        }
        // The area name comes from the province and city codes through RegionLookup, with the
        // activity as context.
        cityView.setText(RegionLookup.getAreaName(this.activity, info.provinceCode, info.cityCode));
        ageView.setText(info.age + "岁");
        heightView.setText(info.heightCm + "cm");
        dateView.setText(info.date);
        // Any unread message selects the unread icon.
        if (info.unread > 0) {
            statusView.setImageResource(R.drawable.msg_unread);
        } else {
            statusView.setImageResource(R.drawable.msg_read);
        }
        deleteView.setOnClickListener(new MailItemDeleteListener(this, info));
        view.setTag(Integer.valueOf(info.uid));
        return view;
    }
}
