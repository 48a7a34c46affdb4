package cn.callalin.android.common.update;

import android.app.Activity;
import android.os.Handler;

/**
 * 功能：异步请求升级信息并处理结果
 */
final class CheckThread extends Thread {
	final UpdateManager owner;
	private final Activity activity;
	private final Handler handler;

	CheckThread(UpdateManager manager, Activity activity, Handler handler) {
		owner = manager;
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		UpdateManager.runUpdateCheck(owner, activity, handler);
	}
}
