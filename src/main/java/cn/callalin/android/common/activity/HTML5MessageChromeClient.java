/*
 * Chrome client for message pages, built on AppletWebChromeClient. It catches a prompt whose
 * default value has the path "/close" and closes the activity; every other prompt goes to the
 * parent class. Titles are shortened the same way as in HTML5ChromeClient.
 */
package cn.callalin.android.common.activity;

import android.net.Uri;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.callalin.android.common.message.AppletWebChromeClient;
import cn.callalin.android.common.message.MessageParams;
import cn.callalin.android.common.util.CommonUtils;

final class HTML5MessageChromeClient extends AppletWebChromeClient {
	final HTML5WebView webView;

	HTML5MessageChromeClient(HTML5WebView webView, MessageParams params, ProgressBar progress, View titleView) {
		// Null is passed for the parent's second and fourth arguments; only params, progress and
		// titleView are given to it.
		super(params, null, progress, null, titleView);
		this.webView = webView;
	}

	@Override
	public final boolean onJsPrompt(WebView view, String url, String message,
							  String defaultValue, JsPromptResult result) {
		Uri uri = Uri.parse(defaultValue);
		if ("/close".equals(uri.getPath())) {
			// The pending prompt is answered before the activity finishes, so the page's prompt
			// call returns.
			result.confirm("");
			webView.finish();
			return true;
		}
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		// The parent's onReceivedTitle is not called, so only this shortening logic sets the
		// title. Titles over five characters keep five plus "...".
		if ((webView.changeTitle) || (CommonUtils.isBlank(webView.titleContent))) {
			if (title.length() > 5) {
				webView.titleView.setText(title.subSequence(0, 5) + "...");
			} else {
				webView.titleView.setText(title);
			}
		}
	}
}
