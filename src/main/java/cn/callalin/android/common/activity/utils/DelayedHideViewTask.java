/*
 * Hides a WebView with GONE when run; ViewSwitchTask posts it 1500 ms after a slide.
 */
package cn.callalin.android.common.activity.utils;

import android.view.View;
import android.webkit.WebView;

final class DelayedHideViewTask implements Runnable {

	private final WebView view;

	DelayedHideViewTask(WebView view) {
		this.view = view;
	}

	public final void run() {
		view.setVisibility(View.GONE);
	}
}
