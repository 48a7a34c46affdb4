/*
 * Builds and shows an upgrade message dialog from an UpgradeInfo's title and description when run.
 * The positive button opens the download link through MessageOpenClickListener, and a negative
 * button using MessageCancelClickListener is added only for non-forced upgrades.
 */
package cn.callalin.android.common.update;

import android.app.Activity;
import android.app.AlertDialog;

final class MessageDialogTask implements Runnable {
	private final Activity activity;
	private final UpgradeInfo notice;

	MessageDialogTask(Activity activity, UpgradeInfo notice) {
		this.activity = activity;
		this.notice = notice;
	}

	@Override
	public final void run() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setTitle(notice.title);
		dialogBuilder.setMessage(notice.description);
		// Back presses and outside touches cannot close the dialog, so for a forced upgrade the
		// positive button is the only way out.
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton("\u786e\u5b9a", new MessageOpenClickListener(this,notice,activity));
		if(!notice.forced){
			dialogBuilder.setNegativeButton("\u53d6\u6d88", new MessageCancelClickListener(this,notice,activity));
		}
		dialogBuilder.create().show();
	}
}
