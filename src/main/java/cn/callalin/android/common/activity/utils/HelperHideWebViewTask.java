/*
 * Hides the given WebView with GONE when run, for posting to a Handler.
 */
package cn.callalin.android.common.activity.utils;

import android.view.View;
import android.webkit.WebView;

final class HelperHideWebViewTask implements Runnable {
	private final WebView view;

	HelperHideWebViewTask(WebView view) {
		this.view = view;
	}

	public final void run() {
		view.setVisibility(View.GONE);
	}
}
