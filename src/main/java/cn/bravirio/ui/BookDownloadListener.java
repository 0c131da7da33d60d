/*
 * Receives WebView download requests and posts a DownloadUrlTask with the URL on the activity's
 * handler, so the download starts on that handler's thread.
 */
package cn.bravirio.ui;

import android.webkit.DownloadListener;

final class BookDownloadListener implements DownloadListener {

	final BookAct activity;

	BookDownloadListener(BookAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		activity.handler.post(new DownloadUrlTask(this, url));
	}
}
