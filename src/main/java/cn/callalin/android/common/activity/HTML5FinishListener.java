/*
 * Click listener that closes the HTML5WebView activity by calling its finish method.
 */
package cn.callalin.android.common.activity;

import android.view.View;

final class HTML5FinishListener implements View.OnClickListener {
	final HTML5WebView webView;

	HTML5FinishListener(HTML5WebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onClick(View v) {
		this.webView.finish();
	}
}
