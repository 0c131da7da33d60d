/*
 * Runnable that passes one download URL to AppUtils.downloadApk, using the book activity as
 * context.
 */
package cn.bravirio.ui;

import cn.bravirio.client.AppUtils;

final class DownloadUrlTask implements Runnable {

	final BookDownloadListener parent;
	final String url;

	DownloadUrlTask(BookDownloadListener parent, String url) {
		this.parent = parent;
		this.url = url;
	}

	@Override
	public final void run() {
		AppUtils.downloadApk(parent.activity, url);
	}
}
