/*
 * PlatformActionListener wrapper that forwards cancel, error and complete events to the given
 * listener. After a completed action it also follows every account in the config's followNames
 * through ShareHelper.followAccount.
 */
package cn.callalin.new_weibo;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 分享listener，分享完成后依次处理followNames
 * 
 */
final class ShareFollowListener implements PlatformActionListener {
	private final PlatformActionListener listener;
	private final ShareConfig param;

	ShareFollowListener(PlatformActionListener listener, ShareConfig param) {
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

	@SuppressWarnings("rawtypes")
	@Override
	public void onComplete(Platform platform, int action, HashMap result) {
		// A null wrapped listener suppresses every event, including the follow step, so
		// followNames are processed only when a listener was supplied.
		if (this.listener != null) {
			this.listener.onComplete(platform, action, result);
			// The config must be non-null here; a null or empty followNames array skips the follow
			// step and leaves the platform listener attached.
			if (this.param.followNames != null
					&& this.param.followNames.length > 0) {
				// Clears the platform listener first so the followAccount calls below do not call
				// back into this listener again.
				platform.setPlatformActionListener(null);
				for (String name : this.param.followNames) {
					ShareHelper.followAccount(platform, name);
				}
			}
		}
	}
}
