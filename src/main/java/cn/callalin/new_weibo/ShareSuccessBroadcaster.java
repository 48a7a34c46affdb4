/*
 * Runnable that broadcasts a share-success Intent from the given activity, with the ok extra set
 * to true and the shareName extra filled from the platform.
 */
package cn.callalin.new_weibo;

import android.app.Activity;
import android.content.Intent;

import cn.sharesdk.framework.Platform;

/**
 * 分享成功，发送广播
 *
 */
final class ShareSuccessBroadcaster implements Runnable {
	private final Platform platform;
	private final Activity activity;

	ShareSuccessBroadcaster(Platform platform, Activity activity) {
		this.platform = platform;
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent("cn.callalin.new_weibo.ShareSDKClient.shareResult");
		// ok is hard-set to true, so this runnable never reports a failure.
		intent.putExtra("cn.callalin.new_weibo.ShareSDKClient.shareResult.ok", true);
		intent.putExtra("cn.callalin.new_weibo.ShareSDKClient.shareResult.shareName", this.platform.b());
		this.activity.sendBroadcast(intent);
	}
}
