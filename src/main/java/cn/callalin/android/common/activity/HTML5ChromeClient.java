/*
 * Chrome client for HTML5WebView that lets page JavaScript call native code through prompt dialogs
 * and copies page progress and titles into the activity's widgets. A prompt whose message is
 * "invoke" handles its callalin URI on a background thread. A prompt whose message is "execute"
 * handles the URI at once and returns its string to the page. Storage quota requests are granted
 * at twice the size asked for.
 */
package cn.callalin.android.common.activity;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import cn.callalin.android.common.util.CommonUtils;

final class HTML5ChromeClient extends WebChromeClient {
	final HTML5WebView webView;

	HTML5ChromeClient(HTML5WebView webView) {
		super();
		this.webView = webView;
	}

	@Override
	public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota,
			long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
		// The quota is granted at double the estimate, so an estimated 3 MB becomes a 6 MB quota.
		quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
	}

	@Override
	public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
		Uri callalinUri = Uri.parse(defaultValue);
		if ("invoke".equals(message)) {
			new CallalinUriThread(this, callalinUri, view).start();
			// The prompt is confirmed empty at once, so the page's prompt call returns before the
			// thread finishes; any script result reaches the page later as a javascript: URL.
			jsPromptResult.confirm("");
		} else if ("execute".equals(message)) {
			String result = this.webView.handleCallalinUri(callalinUri);
			jsPromptResult.confirm(result);
		} else {
			// Any other message returns false, so the WebView handles that prompt in its default
			// way.
			return false;
		}
		return true;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		Log.i("info", "newProgress: " + newProgress);
		if (this.webView.progress.getVisibility() == View.VISIBLE) {
			this.webView.progress.setProgress(newProgress);
		}
	}

	@Override
	public final void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
		quotaUpdater.updateQuota(requiredStorage * 2);
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		if ((this.webView.changeTitle) || (CommonUtils.isBlank(this.webView.titleContent))) {
			// This runs only when changeTitle is set or no fixed title was given. Titles longer
			// than five characters keep their first five plus "...", so "Weather forecast" becomes
			// "Weath...".
			if (title.length() > 5) {
				this.webView.titleView.setText(title.subSequence(0, 5) + "...");
			} else {
				this.webView.titleView.setText(title);
			}
		}
		super.onReceivedTitle(view, title);
	}
}
