/*
 * Runnable that ShareFadeThread posts to the activity's handler so the overlay view's background
 * color is changed on the main thread, once per fade step.
 */
package cn.callalin.android.common.activity;

import android.view.View;

final class BackgroundColorRunnable implements Runnable {
	final ShareFadeThread fadeThread;
	private final View view;
	private final int color;

	BackgroundColorRunnable(ShareFadeThread fadeThread, View view, int color) {
		this.fadeThread = fadeThread;
		this.view = view;
		this.color = color;
	}

	@Override
	public final void run() {
		view.setBackgroundColor(this.color);
	}
}
