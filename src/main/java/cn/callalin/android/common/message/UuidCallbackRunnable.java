/*
 * Runnable that wraps a uuid as {"uuid": ...} and substitutes it for each $context in a script, so
 * cb($context) with uuid a1 becomes javascript:cb({"uuid":"a1"}). It skips the work once the host
 * activity is finishing.
 */
package cn.callalin.android.common.message;

import android.util.Log;
import android.webkit.WebView;

import org.json.JSONObject;

final class UuidCallbackRunnable implements Runnable {
	private final String uuid;

	final AppletWebChromeClient owner;
	private final String script;
	private final WebView webView;

	UuidCallbackRunnable(AppletWebChromeClient appletWebChromeClient,
			String uuid, String script, WebView webView) {
		owner = appletWebChromeClient;
		this.uuid = uuid;
		this.script = script;
		this.webView = webView;
	}

	public final void run() {
		if (!owner.host.activity.isFinishing())
			try {
				JSONObject object = new JSONObject();
				object.put("uuid", uuid);
				Log.i("info", object.toString());
				String finalString = script.replace("$context",object.toString());
				webView.loadUrl("javascript:" + finalString);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
	}

}
