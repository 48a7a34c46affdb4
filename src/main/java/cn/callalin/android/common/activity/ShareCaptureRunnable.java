/*
 * Starts a screen share. It plays the capture sound, writes a screenshot to a new uniquely named
 * JPEG under shareImage in external storage, and sets the shared captured flag. It then starts
 * ShareFadeThread, which fades and removes the overlay and then posts the share broadcast.
 */
package cn.callalin.android.common.activity;

import android.view.View;
import android.view.WindowManager;

import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.FileUtils;

import java.io.File;

final class ShareCaptureRunnable implements Runnable {
	final HTML5WebView webView;
	private final boolean[] captured;
	private final View view;
	private final WindowManager windowManager;
	private final String shareMessage;
	private final String shareType;

	ShareCaptureRunnable(HTML5WebView webView, boolean[] captured, View view, WindowManager windowManager,
			String shareMessage, String shareType) {
		this.webView = webView;
		this.captured = captured;
		this.view = view;
		this.windowManager = windowManager;
		this.shareMessage = shareMessage;
		this.shareType = shareType;
	}

	@Override
	public final void run() {
		this.webView.soundPool.play(this.webView.captureSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
		String path = "/shareImage/" + CommonUtils.generateUuid() + ".jpg";
		File file = FileUtils.getExternalFile(path);
		this.webView.takeScreenShot(file);
		// captured is a one-element array shared with ShareFadeThread. It is set before that
		// thread starts, and the thread waits on it before broadcasting.
		this.captured[0] = true;
		new ShareFadeThread(this, this.captured, this.view, this.windowManager, file,
				this.shareMessage, this.shareType).start();
	}
}
