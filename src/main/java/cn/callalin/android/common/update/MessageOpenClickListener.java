/*
 * Positive-button handler of the upgrade message dialog. It parses notice.downloadUrl into a Uri
 * and starts an ACTION_VIEW activity for it from the stored activity; unlike the cancel handler,
 * it does not call dismiss itself.
 */
package cn.callalin.android.common.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class MessageOpenClickListener implements DialogInterface.OnClickListener {
	final MessageDialogTask parent;
	private final UpgradeInfo notice;
	private final Activity activity;

	MessageOpenClickListener(MessageDialogTask parent,UpgradeInfo notice, Activity activity) {
		this.parent = parent;
		this.notice = notice;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(notice.downloadUrl));
		activity.startActivity(intent);
	}

}
