/*
 * Runnable that sets the carried bitmap on the carried ImageView when run, so a bitmap made
 * elsewhere is applied on whatever thread runs the task.
 */
package cn.bravirio.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class SetSearchBitmapTask implements Runnable {

	final SearchAct activity;
	final ImageView imageView;
	final Bitmap bitmap;

	SetSearchBitmapTask(SearchAct activity, ImageView imageView, Bitmap bitmap) {
		this.activity = activity;
		this.imageView = imageView;
		this.bitmap = bitmap;
	}
	
	public final void run() {
		imageView.setImageBitmap(bitmap);
	}
}
