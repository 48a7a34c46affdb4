/*
 * Click handler for the first share option: it starts ShareHelper.shareWithQQ with the activity's
 * mainHandler and iconResId, the in-progress text and the caller's listener, then finishes the
 * activity.
 */
package cn.callalin.new_weibo;

import android.view.View;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * 第一OnClickListener点击响应
 * 
 */
final class SharePrimaryClickListener implements View.OnClickListener {

	final ShareSDKUIActivity activity;
	private final ShareConfig param;
	private final PlatformActionListener listener;

	SharePrimaryClickListener(ShareSDKUIActivity activity, ShareConfig param,
			PlatformActionListener listener) {
		this.activity = activity;
		this.param = param;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		ShareHelper.shareWithQQ(activity, this.activity.mainHandler,
				this.param, "分享进行中...", this.activity.iconResId, this.listener);
		// The activity closes once the share call returns; results come back only through the
		// listener.
		this.activity.finish();
	}
}
