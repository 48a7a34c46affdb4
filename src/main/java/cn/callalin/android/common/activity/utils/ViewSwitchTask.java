/*
 * Shows a WebView when run, possibly with an animation, and can hide it again after a delay.
 * Nothing happens once the activity is null or finishing. If the view is hidden and both a
 * container and a nonzero mode are set, mode 1000 flips the container and mode 1500 slides the
 * views. Otherwise the view is shown directly and the second view is hidden. Finally, a positive
 * delayMillis posts a SwitchHideViewTask to the handler.
 */
package cn.callalin.android.common.activity.utils;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import cn.callalin.android.common.AnimIds;
import cn.callalin.android.common.ui.Flip3dAnimation;

final class ViewSwitchTask implements Runnable {

	private final Activity activity;
	private final WebView webView;
	private final Handler handler;
	private final WebView secondView;
	private final ViewGroup container;
	/**
	 * Only the values 1000 and 1500 start an animation; 0 or any other value leaves the views
	 * unanimated.
	 */
	private final int mode;
	private final long delayMillis;

	ViewSwitchTask(Activity activity, WebView webView, Handler handler, int mode,
			long delayMillis) {
		this.activity = activity;
		this.webView = webView;
		this.handler = handler;
		this.secondView = null;
		this.container = null;
		this.mode = mode;
		this.delayMillis = delayMillis;
	}

	public final void run() {
		if (activity == null || activity.isFinishing()) {
			return;
		}

		// webView must be non-null: its visibility is read here before any null check below.
		Log.i("info", "visiable1: " + (webView.getVisibility() == View.VISIBLE));
		if (webView.getVisibility() != View.VISIBLE) {
			if (container != null && mode != 0) {
				if (mode == 1000) {
					// flip the container, swapping the views halfway through
					Flip3dAnimation animation = new Flip3dAnimation(
							container.getWidth() / 2, container.getHeight() / 2);
					// FlipListener hides secondView and shows webView once the flip passes half
					// its progress.
					animation.setProgressListener(new FlipListener(secondView,
							webView));
					container.startAnimation(animation);
				} else if (mode == 1500) {
					// animate both views, then hide the old one
					webView.setVisibility(View.VISIBLE);
					secondView.startAnimation(AnimationUtils.loadAnimation(
							activity, AnimIds.leftPanelOut));
					webView.startAnimation(AnimationUtils.loadAnimation(
							activity, AnimIds.rightPanelIn));
					// The 1500 ms delay lets both slide animations run before the old view is
					// hidden.
					handler.postDelayed(new DelayedHideViewTask(secondView),
							1500L);
				}
			} else {
				if (webView != null) {
					webView.setVisibility(View.VISIBLE);
				}
				if (secondView != null) {
					secondView.setVisibility(View.GONE);
				}
				Log.i("info", "visiable2: "
						+ (webView.getVisibility() == View.VISIBLE));
			}

		} else if (webView.getVisibility() != View.VISIBLE) {
			webView.setVisibility(View.VISIBLE);
		}

		// For example, delayMillis 3000 hides webView three seconds after this run; 0 or less
		// leaves it shown.
		if (delayMillis > 0) {
			handler.postDelayed(new SwitchHideViewTask(this, webView), delayMillis);
		}
	}
}
