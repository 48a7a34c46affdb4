package cn.callalin.android.common.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

/**
 * 功能：显示进度对话框并在后台线程下载升级包，完成后提示结果并关闭对话框；必须在UI线程运行。
 */
final class ProgressDownloadRunnable implements Runnable {
	final UpdateManager owner;
	private final Activity activity;
	private final Handler handler;
	private final String url;

	ProgressDownloadRunnable(UpdateManager manager, Activity activity, Handler handler, String url) {
		owner = manager;
		this.activity = activity;
		this.handler = handler;
		this.url = url;
	}

	@Override
	public final void run() {
		final ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage("正在下载更新，请稍候...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread() {
			@Override
			public void run() {
				UpdateManager.downloadUpdate(owner, activity, handler, true, dialog, url);
			}
		}.start();
	}
}
