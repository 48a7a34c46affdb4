/*
 * Click listener that calls HTML5WebView.refreshWebView when the refresh button is tapped.
 */
package cn.callalin.android.common.activity;

import android.view.View;

final class HTML5RefreshListener implements View.OnClickListener {
	final HTML5WebView webView;

	HTML5RefreshListener(HTML5WebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onClick(final View v) {
		this.webView.refreshWebView();
	}
}
