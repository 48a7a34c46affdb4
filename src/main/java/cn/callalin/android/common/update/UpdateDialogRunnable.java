package cn.callalin.android.common.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

/**
 * 功能：强制升级对话框，不能取消；“确定”开始带进度的升级包下载。必须在UI线程运行。
 */
final class UpdateDialogRunnable implements Runnable {
	final UpdateManager owner;
	private final Activity activity;
	private final UpgradeInfo info;
	private final Handler handler;

	UpdateDialogRunnable(UpdateManager manager, Activity activity, UpgradeInfo info, Handler handler) {
		owner = manager;
		this.activity = activity;
		this.info = info;
		this.handler = handler;
	}

	@Override
	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(info.title);
		builder.setMessage(info.description);
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				UpdateManager.startDownloadWithProgress(owner, activity, handler, info.downloadUrl);
			}
		});
		builder.create().show();
	}
}
