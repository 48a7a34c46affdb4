/*
 * Final step of a screen share, run on the main thread. It broadcasts the action_callalin_share
 * intent with the screenshot's absolute path, the share message and the share type. It sends
 * through the HTML5WebView activity, reached via the fade thread and its capture task.
 */
package cn.callalin.android.common.activity;

import android.content.Intent;

import java.io.File;

final class ShareBroadcastRunnable implements Runnable {
	final ShareFadeThread fadeThread;
	private final File photoFile;
	private final String shareMessage;
	private final String shareType;

	ShareBroadcastRunnable(ShareFadeThread fadeThread, File photoFile, String shareMessage, String shareType) {
		this.fadeThread = fadeThread;
		this.photoFile = photoFile;
		this.shareMessage = shareMessage;
		this.shareType = shareType;
	}

	@Override
	public final void run() {
		Intent intent = new Intent("action_callalin_share");
		intent.putExtra("photo_path", photoFile.getAbsolutePath());
		intent.putExtra("share_protocol_message", this.shareMessage);
		intent.putExtra("share_protocol_type", this.shareType);
		this.fadeThread.captureTask.webView.sendBroadcast(intent);
	}
}
