/*
 * Click handler for the fifth share option. It passes the activity, its mainHandler and iconResId,
 * the config, the in-progress text and the caller's listener to ShareHelper.shareToWeChatSession,
 * then finishes the activity.
 */
package cn.callalin.new_weibo;

import android.view.View;

import cn.sharesdk.framework.PlatformActionListener;

final class ShareQuinaryClickListener implements View.OnClickListener {

	final ShareSDKUIActivity activity;
	private final ShareConfig param;
	private final PlatformActionListener listener;

	ShareQuinaryClickListener(ShareSDKUIActivity activity, ShareConfig param,
			PlatformActionListener listener) {
		this.activity = activity;
		this.param = param;
		this.listener = listener;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		ShareHelper.shareToWeChatSession(this.activity,
				this.activity.mainHandler, this.param, "分享进行中...",
				this.activity.iconResId, this.listener);
		// Closing the activity does not wait for the listener's result.
		this.activity.finish();
	}
}
