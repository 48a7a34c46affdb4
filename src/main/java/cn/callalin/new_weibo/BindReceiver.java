/*
 * Receiver for the broadcast awaited after WeiboUtils.bindWeibo starts binding: it looks up the
 * stored nickname for its account type with WeiboUtils.getNickname and hands it, possibly null, to
 * the BindCallback.
 */
package cn.callalin.new_weibo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 绑定完成后回调用户昵称
 */
final class BindReceiver extends BroadcastReceiver {
	private final BindCallback callback;
	private final String type;

	BindReceiver(BindCallback bindCallback, String type) {
		this.callback = bindCallback;
		this.type = type;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.content.BroadcastReceiver#onReceive(android.content.Context,
	 * android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		this.callback.onNicknameReceived(WeiboUtils.getNickname(this.type));
		// Unregistering on the first delivery makes each receiver fire only once.
		context.unregisterReceiver(this);
	}

}
