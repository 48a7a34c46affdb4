package cn.callalin.android.common.update;

import android.app.Activity;
import android.os.Handler;

/**
 * 功能：异步检查公告信息
 */
final class NoticeThread extends Thread {
	private final Handler handler;
	private final Activity activity;
	final UpdateManager owner;

	NoticeThread(UpdateManager manager, Handler handler, Activity activity) {
		owner = manager;
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			NoticeManager noticeManager = NoticeManager.getInstance();

			Notice notice = noticeManager.getNotice();
			if (notice != null) {
				this.handler.postDelayed(new UpdateDialogTask(notice, activity), 3 * 1000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
