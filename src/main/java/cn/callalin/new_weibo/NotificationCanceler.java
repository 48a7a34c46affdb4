/*
 * Runnable that cancels the notification with the fixed id below, through the NotificationManager
 * given at construction.
 */
package cn.callalin.new_weibo;

import android.app.NotificationManager;

/**
 * delete notification
 * 
 */
final class NotificationCanceler implements Runnable {
	private final NotificationManager notificationManager;

	NotificationCanceler(NotificationManager notificationManager) {
		this.notificationManager = notificationManager;
	}

	@Override
	public void run() {
		this.notificationManager
				.cancel(178956971);
	}
}
