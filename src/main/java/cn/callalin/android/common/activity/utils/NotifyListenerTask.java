/*
 * Calls listener.onAdFinished only if a listener is set and showDialog is false, both read when
 * run.
 */
package cn.callalin.android.common.activity.utils;

final class NotifyListenerTask implements Runnable {
	final AdUtils adUtils;

	NotifyListenerTask(AdUtils adUtils) {
		this.adUtils = adUtils;
	}

	public final void run() {
		if ((this.adUtils.listener != null) && (!this.adUtils.showDialog))
			this.adUtils.listener.onAdFinished();
	}
}
