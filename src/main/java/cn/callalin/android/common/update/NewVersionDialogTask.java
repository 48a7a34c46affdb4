package cn.callalin.android.common.update;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows an upgrade description with a single button that only closes it; no download is offered.
 */
final class NewVersionDialogTask implements Runnable {
	private final Activity activity;
	private final UpgradeInfo notice;

	NewVersionDialogTask(Activity activity, UpgradeInfo notice) {
		this.activity = activity;
		this.notice = notice;
	}

	@Override
	public final void run() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setTitle(notice.title);
		dialogBuilder.setMessage(notice.description);
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton("\u786e\u5b9a", new NoticeDismissClickListener(this));
		dialogBuilder.create().show();
	}
}
