/*
 * Hides a WebView with GONE when run. A null view does nothing, and an exception from
 * setVisibility is only printed.
 */
package cn.callalin.android.common.activity.utils;

import android.view.View;
import android.webkit.WebView;

final class SwitchHideViewTask implements Runnable {
	private final WebView view;

	SwitchHideViewTask(ViewSwitchTask task, WebView view) {
		this.view = view;
	}

	public final void run() {
		if (view == null) {
			return;
		}
		try {
			view.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
