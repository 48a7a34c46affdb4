package cn.callalin.android.common.update;

import android.app.Activity;
import android.os.Handler;

/**
 * 功能：在后台下载升级包，不显示进度，也不提示结果
 */
final class SilentDownloadThread extends Thread {
	final UpdateManager owner;
	private final Activity activity;
	private final Handler handler;
	private final String url;

	SilentDownloadThread(UpdateManager manager, Activity activity, Handler handler, String url) {
		owner = manager;
		this.activity = activity;
		this.handler = handler;
		this.url = url;
	}

	@Override
	public final void run() {
		UpdateManager.downloadUpdate(owner, activity, handler, false, null, url);
	}
}
