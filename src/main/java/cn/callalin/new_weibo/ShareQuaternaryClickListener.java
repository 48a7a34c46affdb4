package cn.callalin.new_weibo;

import android.view.View;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * Click handler for the fourth share option; it shares through shareToSinaWeibo and then closes
 * the activity.
 */
final class ShareQuaternaryClickListener implements View.OnClickListener {

	final ShareSDKUIActivity activity;
	private final ShareConfig param;
	private final PlatformActionListener listener;

	ShareQuaternaryClickListener(ShareSDKUIActivity activity,
			ShareConfig param, PlatformActionListener listener) {
		this.activity = activity;
		this.param = param;
		this.listener = listener;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		ShareHelper.shareToSinaWeibo(this.activity, this.activity.mainHandler,
				this.param, "分享进行中...", this.activity.iconResId, this.listener);
		this.activity.finish();
	}
}
