/*
 * Reload handler that loads the URL in loadBuilder again into whichever web view is visible, using
 * bottomWeb if it is shown and upWeb otherwise.
 */
package cn.callalin.android.common.activity;

import android.view.View;

final class HTML5ReloadListener implements View.OnClickListener {
	final HTML5WebView webView;

	HTML5ReloadListener(HTML5WebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onClick(View v) {
		((webView.bottomWeb.getVisibility() == View.VISIBLE) ? webView.bottomWeb
				: webView.upWeb).loadUrl(this.webView.loadBuilder.toString());
	}
}
