/*
 * Back button handler that goes back in whichever of the two web views is visible, choosing
 * bottomWeb when it is shown and upWeb otherwise.
 */
package cn.callalin.android.common.activity;

import android.view.View;

final class HTML5BackListener implements View.OnClickListener {
	final HTML5WebView webView;

	HTML5BackListener(HTML5WebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onClick(View v) {
		((webView.bottomWeb.getVisibility() == View.VISIBLE) ? webView.bottomWeb
				: webView.upWeb).goBack();
	}
}
