package cn.callalin.new_weibo;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 分享listener，分享完成后依次处理friendNames
 * 
 */
final class ShareFriendListener implements PlatformActionListener {
	private final PlatformActionListener listener;
	private final ShareConfig param;

	ShareFriendListener(PlatformActionListener listener, ShareConfig param) {
		this.listener = listener;
		this.param = param;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.sharesdk.framework.PlatformActionListener#onCancel(cn.sharesdk.framework.Platform, int)
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		if (this.listener != null) {
			this.listener.onCancel(platform, action);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.sharesdk.framework.PlatformActionListener#onError(cn.sharesdk.framework.Platform, int,
	 * java.lang.Throwable)
	 */
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (this.listener != null) {
			this.listener.onError(platform, action, t);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.sharesdk.framework.PlatformActionListener#onComplete(cn.sharesdk.framework.Platform, int,
	 * java.util.HashMap)
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void onComplete(Platform platform, int action, HashMap result) {
		// Friend handling happens only when a listener is set; a null listener skips friendNames
		// entirely.
		if (this.listener != null) {
			this.listener.onComplete(platform, action, result);
			if (this.param.friendNames != null
					&& this.param.friendNames.length > 0) {
				// Detaches the listener so the followAccount calls in the loop do not re-enter
				// onComplete.
				platform.setPlatformActionListener(null);
				for (String name : this.param.friendNames) {
					// Runs one followAccount call per name, in array order.
					ShareHelper.followAccount(platform, name);
				}
			}
		}
	}
}
