/*
 * Shows a short toast of the stored message using the application context from LocationContext; as
 * Toast requires, run must execute on a Looper thread.
 */
package cn.callalin.new_weibo;

import android.widget.Toast;

import cn.callalin.android.common.location.LocationContext;

/**
 * 显示toast提示框
 *
 */
final class ToastMessageRunnable implements Runnable {
	private final String message;

	ToastMessageRunnable(String message) {
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(LocationContext.getApplication(), this.message,
				Toast.LENGTH_SHORT).show();
	}
}
