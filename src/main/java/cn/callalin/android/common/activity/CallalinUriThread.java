/*
 * Background thread that HTML5ChromeClient starts for an "invoke" prompt. It resolves the callalin
 * URI off the UI thread, then posts the returned script back through the activity's handler so it
 * can be run in the web view.
 */
package cn.callalin.android.common.activity;

import android.net.Uri;
import android.webkit.WebView;

final class CallalinUriThread extends Thread {
	final HTML5ChromeClient chromeClient;
	private final Uri uri;
	private final WebView webView;

	CallalinUriThread(HTML5ChromeClient chromeClient, Uri uri, WebView webView) {
		super();
		this.chromeClient = chromeClient;
		this.uri = uri;
		this.webView = webView;
	}

	@Override
	public final void run() {
		String script = this.chromeClient.webView.handleCallalinUri(this.uri);
		this.chromeClient.webView.handler.post(new JsEvalRunnable(this, script, this.webView));
	}
}
