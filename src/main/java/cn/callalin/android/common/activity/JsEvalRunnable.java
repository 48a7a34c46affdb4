/*
 * Runs on the main thread after CallalinUriThread returns. It evaluates the returned script in the
 * web view as a javascript: URL, and skips blank scripts and activities that are finishing.
 */
package cn.callalin.android.common.activity;

import android.webkit.WebView;

import cn.callalin.android.common.util.CommonUtils;

final class JsEvalRunnable implements Runnable {
	final CallalinUriThread uriThread;
	private final String script;
	private final WebView webView;

	JsEvalRunnable(CallalinUriThread uriThread, String script, WebView webView) {
		this.uriThread = uriThread;
		this.script = script;
		this.webView = webView;
	}

	@Override
	public final void run() {
		if ((CommonUtils.isNotBlank(this.script)) &&
				(!this.uriThread.chromeClient.webView.isFinishing())) {
			this.webView.loadUrl("javascript:" + this.script);
		}
	}
}
