package cn.callalin.android.common.activity;

import android.view.View;

/**
 * Starts a screen share with no message and no type.
 */
final class HTML5ShareScreenListener implements View.OnClickListener {
	final HTML5WebView webView;

	HTML5ShareScreenListener(HTML5WebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onClick(View v) {
		this.webView.doShareScreen(null, null);
	}
}
