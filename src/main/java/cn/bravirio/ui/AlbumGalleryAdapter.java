/*
 * Feeds MyAlbumAct's photo list to a Gallery as ImageViews. Each view shows the cached bitmap for
 * its photo URL when AppUtils.loadBitmap returns one. Otherwise it shows a placeholder and queues
 * a DownloadItem on the activity's image loader, tagging the view with its position so a finished
 * download can be matched back to it.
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

public final class AlbumGalleryAdapter extends BaseAdapter {

    final MyAlbumAct activity;
    private final Context context;

    public AlbumGalleryAdapter(MyAlbumAct act, Context ctx) {
        super();
        activity = act;
        context = ctx;
    }

    @Override
    public final int getCount() {
        // A null photo list gives zero items, so getView is never asked for a position in it.
        return activity.photos != null ? activity.photos.size() : 0;
    }

    @Override
    public final Object getItem(int i) {
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        ImageView imageView;
        // A recycled view is reused as is; only a new view gets fit-center scaling and the preview
        // size from MyAlbumAct.
        if (view == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new Gallery.LayoutParams(MyAlbumAct.previewWidth, MyAlbumAct.previewHeight));
        } else {
            imageView = (ImageView) view;
        }
        PhotoInfo photoinfo = (PhotoInfo) activity.photos.get(i);
        Bitmap bitmap = AppUtils.loadBitmap(photoinfo.url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // Show a placeholder and queue the photo for download
            imageView.setImageResource(AppConfig.defaultFemaleAvatar);
            DownloadItem item = new DownloadItem();
            item.url = photoinfo.url;
            // The download item and the view both carry the position, e.g. 3, so a download
            // finished for tag 3 can be tied to this view.
            item.tag = i;
            activity.imageLoader.enqueue(item);
            imageView.setTag(Integer.valueOf(i));
        }
        return imageView;
    }
}
