/*
 * Download listener that never downloads inside the web view. It hands every download URL to
 * CommonUtils.openUrl together with the HTML5WebView activity.
 */
package cn.callalin.android.common.activity;

import android.webkit.DownloadListener;

import cn.callalin.android.common.util.CommonUtils;

final class HTML5DownloadListener implements DownloadListener {
	final HTML5WebView webView;

	HTML5DownloadListener(HTML5WebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		CommonUtils.openUrl(webView, url);
	}
}
