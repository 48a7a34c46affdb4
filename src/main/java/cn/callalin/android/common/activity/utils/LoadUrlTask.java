/*
 * Loads the stored URL into the stored WebView when run, so a load can be posted to a Handler.
 */
package cn.callalin.android.common.activity.utils;

import android.webkit.WebView;

final class LoadUrlTask implements Runnable {

	private final WebView webView;
	private final String url;

	LoadUrlTask(WebView webView, String url) {
		this.webView = webView;
		this.url = url;
	}

	public final void run() {
		webView.loadUrl(url);
	}
}
