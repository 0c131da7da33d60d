/*
 * Feeds the album gallery one thumbnail view per entry of OtherAlbumAct's photoList, reading that
 * list from the activity on each call. When a thumbnail can already be loaded from its url, it is
 * shown at once. Otherwise a placeholder image is shown and a download tagged with the row
 * position is queued on the activity's imageLoader.
 */
package cn.bravirio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.bravirio.AppConfig;
import cn.bravirio.client.AppUtils;
import cn.bravirio.client.DownloadItem;
import cn.bravirio.data.PhotoInfo;

public final class AlbumPhotoAdapter extends BaseAdapter {
    final OtherAlbumAct act;
    private final Context context;

    public AlbumPhotoAdapter(final OtherAlbumAct act, final Context context) {
        this.act = act;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // A null photoList counts as empty, so the gallery can be bound before the photo list has
        // arrived.
        return act.photoList == null ? 0 : act.photoList.size();
    }

    @Override
    public final Object getItem(final int position) {
        // Item and id are both just the position; getView reads the photo by position from
        // photoList instead.
        return position;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        ImageView v;
        // Only a newly made view gets its scale type and thumbnail-sized layout params; a recycled
        // view keeps the ones it was made with.
        if (convertView == null) {
            v = new ImageView(context);
            v.setScaleType(ImageView.ScaleType.FIT_CENTER);
            v.setLayoutParams(new Gallery.LayoutParams(OtherAlbumAct.thumbWidth, OtherAlbumAct.thumbHeight));
        } else {
            v = (ImageView)convertView;
        }
        final PhotoInfo info = act.photoList.get(position);
        Bitmap bitmap = AppUtils.loadScaledBitmap(info.url, OtherAlbumAct.thumbWidth, OtherAlbumAct.thumbHeight);
        if (bitmap != null) {
            v.setImageBitmap(bitmap);
        } else {
            v.setImageResource(AppConfig.defaultMaleAvatar);
            // Each call that finds no bitmap queues a new item, so a row drawn twice before its
            // download ends is queued twice; the tag is the position, e.g. the third photo
            // downloads with tag 2.
            final DownloadItem item = new DownloadItem();
            item.url = info.url;
            item.tag = position;
            act.imageLoader.enqueue(item);
        }
        // The view's tag is the same position value used as the download tag.
        v.setTag(position);
        return v;
    }
}
