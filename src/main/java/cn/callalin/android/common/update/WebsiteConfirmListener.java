package cn.callalin.android.common.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Positive button of the website dialog; opens the site URL, which the upgrade info carries in websiteUrl.
 */
final class WebsiteConfirmListener implements DialogInterface.OnClickListener {
	private final UpgradeInfo info;
	private final Activity activity;

	WebsiteConfirmListener(UpgradeInfo info, Activity activity) {
		this.info = info;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(info.websiteUrl));
		activity.startActivity(intent);
	}

}
