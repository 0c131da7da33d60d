package cn.bravirio.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links of the book page open inside the same WebView, so a download link reaches the WebView's
 * DownloadListener (BookDownloadListener) rather than an outside browser.
 */
final class BookWebViewClient extends WebViewClient {

	final BookAct activity;

	BookWebViewClient(BookAct activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
