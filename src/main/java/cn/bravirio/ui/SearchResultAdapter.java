/*
 * Adapter that shows the activity's items list, read again on each call, as one follow_list_item
 * row per member. getView binds avatar, nickname, badge, area, age, height and education. When no
 * bitmap is obtained, it shows the default avatar and queues a DownloadItem on the activity's
 * imageLoader.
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

import cn.bravirio.R;
import cn.bravirio.AppConfig;
import cn.bravirio.AppPrefs;
import cn.bravirio.data.BriefInfo;
import cn.bravirio.client.AppUtils;
import cn.bravirio.client.DownloadItem;
import cn.bravirio.client.RegionLookup;

final class SearchResultAdapter extends BaseAdapter {

	// Data
	final SearchAct activity;
	private LayoutInflater inflater;

	public SearchResultAdapter(SearchAct activity, Context context) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		// A null list means no rows.
		return activity.items != null ? activity.items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the BriefInfo.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Reuse one or make a new one
		if (convertView == null) {
			// Inflated without a parent; every field is set again below, so a recycled row keeps
			// no old values.
			convertView = inflater.inflate(R.layout.follow_list_item, null);
		}
		ImageView avatar = (ImageView) convertView.findViewById(R.id.follow_iv_avatar);
		TextView name = (TextView) convertView.findViewById(R.id.follow_tv_name);
		ImageView badge = (ImageView) convertView.findViewById(R.id.follow_iv_badge);
		TextView city = (TextView) convertView.findViewById(R.id.follow_tv_city);
		TextView age = (TextView) convertView.findViewById(R.id.follow_tv_age);
		TextView height = (TextView) convertView.findViewById(R.id.follow_tv_height);
		TextView edu = (TextView) convertView.findViewById(R.id.follow_tv_edu);
		edu.setVisibility(View.VISIBLE);
		BriefInfo item = (BriefInfo) activity.items.get(position);
		boolean imageLoaded = false;
		Bitmap bitmap = null;
		// An empty URL skips the bitmap lookup, so the default-avatar path runs.
		if (!TextUtils.isEmpty(item.avatarUrl)) {
			bitmap = AppUtils.loadScaledBitmap(item.avatarUrl, SearchAct.thumbSize,
					SearchAct.iconSize);
		}
		if (bitmap != null) {
			avatar.setImageBitmap(bitmap);
			imageLoaded = true;
		}
		// The download is queued with the uid as tag, the same value set as the row's view tag at
		// the end.
		if (!imageLoaded) {
			avatar.setImageResource(AppConfig.defaultMaleAvatar);
			final DownloadItem image = new DownloadItem();
			image.url = item.avatarUrl;
			image.tag = item.uid;
			activity.imageLoader.enqueue(image);
		}
		name.setText(item.nickname);
		boolean hiddenBadge = true;
		// The badge shows only when membership is 2 and the stored sex is 1. Otherwise it is set to
		// GONE, so a recycled row does not keep it.
		if (item.membership == 2
				&& AppPrefs.getInstance().sex == 1) {
			hiddenBadge = false;
		}
		if (!hiddenBadge) {
			badge.setVisibility(View.VISIBLE);
		} else {
			badge.setVisibility(View.GONE);
		}
		city.setText(RegionLookup.getAreaName(activity, item.cityCode, item.cityCode));
		age.setText(item.age + "岁");
		height.setText(item.heightCm + "cm");
		// education must be a valid index into R.array.edu, or this throws
		// ArrayIndexOutOfBoundsException.
		edu.setText(activity.getResources().getStringArray(R.array.edu)[item.education]);
		convertView.setTag(item.uid);
		return convertView;
	}
}
