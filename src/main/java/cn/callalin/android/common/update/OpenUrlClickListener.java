/*
 * Positive-button handler of the plain-text (type 0) notice dialog from UpdateDialogTask. If the
 * notice's action is not blank, it is parsed as a Uri and opened with an ACTION_VIEW intent from
 * the stored activity. A blank action starts nothing.
 */
package cn.callalin.android.common.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import cn.callalin.android.common.util.CommonUtils;

final class OpenUrlClickListener implements DialogInterface.OnClickListener {
	final UpdateDialogTask parent;
	private final Notice info;
	private final Activity activity;

	OpenUrlClickListener(UpdateDialogTask parent, Notice info, Activity activity) {
		this.parent = parent;
		this.info = info;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (CommonUtils.isNotBlank(info.getAction())) {
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(info.getAction()));
			activity.startActivity(intent);
		}
	}

}
