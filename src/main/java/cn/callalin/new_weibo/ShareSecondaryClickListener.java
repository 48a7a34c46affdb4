/*
 * Click handler for the second share option. It passes the activity, its mainHandler and
 * iconResId, the config, the in-progress text and the caller's listener to
 * ShareHelper.shareToTencentWeibo.
 */
package cn.callalin.new_weibo;

import android.view.View;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * 第二OnClickListener点击响应
 * 
 */
final class ShareSecondaryClickListener implements View.OnClickListener {

	final ShareSDKUIActivity activity;
	private final ShareConfig param;
	private final PlatformActionListener listener;

	ShareSecondaryClickListener(ShareSDKUIActivity activity,
			ShareConfig param, PlatformActionListener listener) {
		this.activity = activity;
		this.param = param;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		// Same flow as the primary listener, but through shareToTencentWeibo.
		ShareHelper.shareToTencentWeibo(activity, this.activity.mainHandler,
				this.param, "分享进行中...", this.activity.iconResId, this.listener);
		// The activity closes once the share call returns; results come back only through the
		// listener.
		this.activity.finish();
	}
}
