/*
 * Background thread that fades the overlay view over about one second, removes it, and then waits
 * for the captured flag before posting the share broadcast. Each change to a view is posted to the
 * activity's handler instead of being made on this thread.
 */
package cn.callalin.android.common.activity;

import android.view.View;
import android.view.WindowManager;

import cn.callalin.android.common.util.CommonUtils;

import java.io.File;

final class ShareFadeThread extends Thread {
	final ShareCaptureRunnable captureTask;
	private final boolean[] captured;
	private final View view;
	private final WindowManager windowManager;
	private final File photoFile;
	private final String shareMessage;
	private final String shareType;

	ShareFadeThread(ShareCaptureRunnable captureTask, boolean[] captured, View view, WindowManager windowManager,
			File photoFile, String shareMessage, String shareType) {
		super();
		this.captureTask = captureTask;
		this.captured = captured;
		this.view = view;
		this.windowManager = windowManager;
		this.photoFile = photoFile;
		this.shareMessage = shareMessage;
		this.shareType = shareType;
	}

	@Override
	public final void run() {
		for (int i = 0; i < 20; ++i) {
			CommonUtils.sleepQuietly(50L);
			this.captureTask.webView.handler.post(new BackgroundColorRunnable(this, this.view,
					(int) (255.0 - 12.75 * i) << 24 | 0xFFFFFF));
		}
		this.captureTask.webView.handler.post(new RemoveViewRunnable(this, this.windowManager, this.view));
		// Polls every 50 ms until captured[0] is true; ShareCaptureRunnable sets it before
		// starting this thread.
		while (!this.captured[0]) {
			CommonUtils.sleepQuietly(50L);
		}
		this.captureTask.webView.handler.post(new ShareBroadcastRunnable(this, this.photoFile,
				this.shareMessage, this.shareType));
	}
}
