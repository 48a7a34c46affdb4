/*
 * Web view client that catches navigations whose scheme is "callalin" and passes them to
 * handleCallalinUri instead of loading them. All other URLs get the default handling.
 */
package cn.callalin.android.common.activity;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HTML5WebViewClient extends WebViewClient {
	final HTML5WebView webView;

	HTML5WebViewClient(HTML5WebView webView) {
		super();
		this.webView = webView;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		String schemeVal = uri.getScheme();
		if (schemeVal.equals("callalin")) {
			this.webView.handleCallalinUri(uri);
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}
}
