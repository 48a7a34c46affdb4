/*
 * Shows a short toast reporting a failed download, asking the user to check the network
 * connection, on the stored context.
 */
package cn.callalin.android.common.activity.utils;

import android.content.Context;
import android.widget.Toast;

final class ToastFailTask implements Runnable {

	private final Context context;

	/**
	 * The thread argument is not stored.
	 */
	ToastFailTask(UriHandlerThread thread, Context context) {
		this.context = context;
	}

	public final void run() {
		Toast.makeText(this.context, "下载失败，请查看网络连接！", Toast.LENGTH_SHORT).show();
	}
}
