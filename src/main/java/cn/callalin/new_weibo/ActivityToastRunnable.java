/*
 * Shows a short toast of the stored message using the application context from LocationContext; as
 * Toast requires, run must execute on a Looper thread such as the main thread.
 */
package cn.callalin.new_weibo;

import android.widget.Toast;

import cn.callalin.android.common.location.LocationContext;

/**
 * 显示toast提示框
 * 
 */
final class ActivityToastRunnable implements Runnable {

	final ShareSDKUIActivity activity;

	private final String message;

	ActivityToastRunnable(ShareSDKUIActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(LocationContext.getApplication(), this.message,
				Toast.LENGTH_SHORT).show();
	}
}
