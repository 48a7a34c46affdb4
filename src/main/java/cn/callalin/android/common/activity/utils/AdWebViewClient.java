/*
 * Ties an AdUtils to a WebView's page events. It hides or shows the AdUtils progress view and
 * refreshes its bottom buttons as pages start and finish. Failed loads are replaced with a bundled
 * error page. Each URL is routed by its scheme before the WebView may load it.
 */
package cn.callalin.android.common.activity.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdWebViewClient extends WebViewClient {
	final AdUtils adUtils;

	AdWebViewClient(AdUtils adUtils) {
		this.adUtils = adUtils;
	}

	/**
	 * Called once the page has finished loading: the progress view is always hidden here, and the
	 * bottom buttons are refreshed with false.
	 */
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		adUtils.progress.setVisibility(View.GONE);
		adUtils.refreshBottomBtn(false);
	}

	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		// Exit ads never show the progress view. Either way, refreshBottomBtn(true) marks the page
		// as loading.
		if (adUtils.isExitAd) {
			adUtils.progress.setVisibility(View.GONE);
		} else {
			adUtils.progress.setVisibility(View.VISIBLE);
		}
		adUtils.refreshBottomBtn(true);
	}

	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// Any load error, whatever its code, swaps the content for the asset error page in the
		// same view.
		view.loadUrl("file:///android_asset/activity/new_error_page/error.htm");
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the WebView not to load the URL itself; only URLs starting with
		// "http" take the superclass's answer instead.
		boolean result = true;
		Log.i("info", "should: " + url);
		// http and https links go through default handling, callalin links go to adUtils, and every
		// other scheme is consumed without loading.
		if (url.startsWith("http")) {
			result = super.shouldOverrideUrlLoading(view, url);
		} else if (url.startsWith("callalin")) {
			adUtils.handleCallalinUri(Uri.parse(url));
		}

		return result;
	}
}
