/*
 * Swaps two WebViews halfway through an animation whose progress it receives.
 */
package cn.callalin.android.common.activity.utils;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import cn.callalin.android.common.ui.ProgressListener;

final class FlipListener implements ProgressListener {
	private final WebView frontView;
	private final WebView backView;
	/**
	 * Keeps the swap to a single time, since progress stays above 0.5 for the rest of the
	 * animation.
	 */
	private boolean flipped;

	FlipListener(WebView frontView, WebView backView) {
		this.frontView = frontView;
		this.backView = backView;
	}

	@Override
	public final void onProgress(float progress) {
		// For example, progress 0.4 does nothing, while the first value of 0.6 hides the front
		// view and shows the back one.
		if ((progress > 0.5F) && (!flipped)) {
			Log.i("info", "start anim~~");
			flipped = true;
			frontView.setVisibility(View.GONE);
			backView.setVisibility(View.VISIBLE);
		}
	}
}
