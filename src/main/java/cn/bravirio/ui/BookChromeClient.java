/*
 * Chrome client for BookAct that keeps the activity and overrides no callbacks.
 */
package cn.bravirio.ui;

import android.webkit.WebChromeClient;

final class BookChromeClient extends WebChromeClient {

	final BookAct activity;

	BookChromeClient(BookAct activity) {
		this.activity = activity;
	}
}
