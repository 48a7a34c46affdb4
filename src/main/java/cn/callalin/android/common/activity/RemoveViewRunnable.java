/*
 * Posted by ShareFadeThread when the fade ends, to remove the overlay view from the window manager
 * at once. Any exception from the removal is printed and ignored.
 */
package cn.callalin.android.common.activity;

import android.view.View;
import android.view.WindowManager;

final class RemoveViewRunnable implements Runnable {
	final ShareFadeThread fadeThread;
	private final WindowManager windowManager;
	private final View view;

	RemoveViewRunnable(ShareFadeThread fadeThread, WindowManager windowManager, View view) {
		this.fadeThread = fadeThread;
		this.windowManager = windowManager;
		this.view = view;
	}

	@Override
	public final void run() {
		try {
			this.windowManager.removeViewImmediate(this.view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
