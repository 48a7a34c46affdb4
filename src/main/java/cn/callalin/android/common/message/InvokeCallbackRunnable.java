/*
 * Runnable that wraps a JSON value as {"value": ...}, substitutes it for every $context in a
 * script and loads the result as a javascript: URL in the WebView. It does nothing once the host
 * activity is finishing, and any exception is only printed.
 */
package cn.callalin.android.common.message;

import android.util.Log;
import android.webkit.WebView;

import org.json.JSONObject;

final class InvokeCallbackRunnable implements Runnable {
	private final JSONObject value;

	final AppletWebChromeClient owner;
	private final String script;
	private final WebView webView;

	InvokeCallbackRunnable(AppletWebChromeClient appletWebChromeClient,
			JSONObject value, String script, WebView webView) {
		owner = appletWebChromeClient;
		this.value = value;
		this.script = script;
		this.webView = webView;
	}

	public final void run() {
		if (!owner.host.activity.isFinishing())
			try {
				JSONObject object = new JSONObject();
				object.put("value", value);
				Log.i("info", object.toString());
				String finalString = script.replace("$context",object.toString());
				webView.loadUrl("javascript:" + finalString);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
	}

}
