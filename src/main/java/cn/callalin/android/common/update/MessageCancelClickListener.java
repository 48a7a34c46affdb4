/*
 * Negative-button handler of the upgrade message dialog that MessageDialogTask builds. It first
 * dismisses the dialog. Then, if websiteUrl is neither blank nor the text NULL in any letter case,
 * it passes the stored activity and upgrade info to UpdateManager.showWebsiteDialog.
 */
package cn.callalin.android.common.update;

import android.app.Activity;
import android.content.DialogInterface;
import cn.callalin.android.common.util.CommonUtils;

final class MessageCancelClickListener implements DialogInterface.OnClickListener {
	final MessageDialogTask parent;
	private final UpgradeInfo notice;
	private final Activity activity;

	MessageCancelClickListener(MessageDialogTask parent,UpgradeInfo notice, Activity activity) {
		this.parent = parent;
		this.notice = notice;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The follow-up call runs only when the upgrade carries a websiteUrl value.
		if(!CommonUtils.isBlank(notice.websiteUrl) && !"NULL".equalsIgnoreCase(notice.websiteUrl)){
			UpdateManager.showWebsiteDialog(activity, notice);
		}
	}

}
