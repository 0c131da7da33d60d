/*
 * Lays out a flat BriefInfo list as rows of columns cells. getCount reports rows, getView builds
 * or reuses a horizontal LinearLayout, and fillCells maps the row to item indices, binds area
 * text, uid tag and avatar, and trims or rebuilds the row's children. A missing bitmap shows the
 * default avatar and queues a DownloadItem on the activity's imageLoader. setCellSize should run
 * before any row is built, since cellParams sizes every cell.
 */
package cn.bravirio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bravirio.R;
import cn.bravirio.AppConfig;
import cn.bravirio.data.BriefInfo;
import cn.bravirio.client.AppUtils;
import cn.bravirio.client.DownloadItem;
import cn.bravirio.client.RegionLookup;

import java.util.ArrayList;

/**
 * Grid of recommended members, several cells per row
 * 
 */
public final class RecommendGridAdapter extends ArrayAdapter {

	// Data
	final RecommendAct activity;
	private final LayoutInflater inflater;
	/**
	 * Cells per row; every row-to-item index mapping uses it.
	 */
	int columns = 3;
	/**
	 * Per-cell size from setCellSize; null before that call.
	 */
	LinearLayout.LayoutParams cellParams;
	Context context;

	public RecommendGridAdapter(RecommendAct activity, Context context) {
		super(context, R.layout.grid_item);
		this.activity = activity;
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public final void setCellSize(int width, int height) {
		this.columns = 3;
		this.cellParams = new LinearLayout.LayoutParams(width, height);
	}

	/**
	 * Replaces the contents; a null list leaves the adapter empty.
	 */
	public final void setItems(ArrayList items) {
		this.clear();
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				this.add(items.get(i));
			}
		}
	}

	@Override
	public int getCount() {
		// Counts rows, rounding up: 7 items over 3 columns gives 3 rows, and 0 items gives 0.
		return (int) Math.ceil((double) super.getCount() / (double) columns);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup row;
		// Reuse old view or create new one
		if (convertView == null || !(convertView instanceof ViewGroup)) {
			// A new row gets one cell per column with the default avatar and empty text, so
			// fillCells finds a full set.
			LinearLayout rowView = new LinearLayout(context);
			row = rowView;
			rowView.setOrientation(LinearLayout.HORIZONTAL);
			rowView.setOnTouchListener(new ConsumeTouchListener(this));
			for (int i = 0; i < columns; i++) {
				FrameLayout child = (FrameLayout) inflater.inflate(
						R.layout.grid_item, null, false);
				ImageView imageView = (ImageView) child
						.findViewById(R.id.grid_item_icon);
				imageView.setImageResource(AppConfig.defaultMaleAvatar); // Default
																			// => may be replaced in fillCells()
				TextView textView = (TextView) child
						.findViewById(R.id.grid_item_text);
				textView.setText("");
				rowView.addView(child, this.cellParams);
			}
			row.setClickable(false);
			row.setFocusable(false);
		} else {
			row = (ViewGroup) convertView;
		}
		return fillCells(row, position);
	}
	// Opening member info just by click avatar
	/**
	 * Fill content in new created or recycled view
	 */
	private final View fillCells(ViewGroup row, int position) {
		int childCount = row.getChildCount();
		for (int i = 0; i < columns; i++) {
			// Row 2 with 3 columns covers items 6, 7 and 8.
			int pos = (position * columns) + i;
			// Past the last item, drop this cell and all cells after it. With 7 items, row 2 binds
			// item 6, then at i = 1 removes children 2 and 1.
			if (pos == super.getCount()) {
				int cacheChildCount = row.getChildCount();
				if (cacheChildCount != 0) {
					for (int j = cacheChildCount - 1; j >= i; j--) {
						row.removeViewAt(j);
					}
				}
				break;
			}
			// Try reuse old view
			View child = row.getChildAt(i);
			// Create new one
			if (child == null) {
				// Reached when the row has no child at index i, as in a trimmed or just-cleared
				// row; the view is inflated unattached.
				child = inflater.inflate(R.layout.grid_item, row, false);
			}
			// Update content
			BriefInfo item = (BriefInfo) getItem(pos);
			TextView textView = (TextView) child
					.findViewById(R.id.grid_item_text);
			textView.setText(RegionLookup.getAreaName(context, item.provinceCode, item.cityCode));
			// OpenMemberClickListener reads this uid to open the member.
			child.setTag(item.uid);
			boolean imageLoaded = false;
			ImageView imageView = (ImageView) child
					.findViewById(R.id.grid_item_icon);
			Bitmap bitmap = AppUtils.loadScaledBitmap(item.avatarUrl,
					RecommendAct.thumbWidth, RecommendAct.thumbHeight);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				imageLoaded = true;
			}
			if (!imageLoaded) {
				imageView.setImageResource(AppConfig.defaultMaleAvatar);
				final DownloadItem image = new DownloadItem();
				image.url = item.avatarUrl;
				image.tag = item.uid;
				activity.imageLoader.enqueue(image);
			}
			child.setOnClickListener(new OpenMemberClickListener(this));
			// childCount was read before the loop, so a short row is rebuilt whole: cleared at i =
			// 0, then each cell re-added with cellParams.
			if (childCount != columns) { // Row not complete yet: (re)attach children
				if (i == 0 && childCount != 0) { // Remove all children first
					row.removeAllViews();
				}
				child.setFocusable(true);
				child.setClickable(true);
				if (child instanceof ViewGroup) {
					((ViewGroup) child)
							.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
				}
				row.addView(child, cellParams); // Added update or new one
			}
		}
		return row;
	}
}
