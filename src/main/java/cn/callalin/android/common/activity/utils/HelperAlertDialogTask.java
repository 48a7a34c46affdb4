/*
 * Shows a modal alert with the given title and message and a single confirm button. The button's
 * WebCallbackClickListener receives the stored WebView and URL.
 */
package cn.callalin.android.common.activity.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebView;

final class HelperAlertDialogTask implements Runnable {
	private final Activity activity;
	private final String message;
	private final String title;
	private final String url;
	private final WebView webView;

	HelperAlertDialogTask(Activity activity, String message2, String title2,
			String url, WebView webView2) {
		this.activity = activity;
		this.message = message2;
		this.title = title2;
		this.url = url;
		this.webView = webView2;
	}

	/**
	 * The fields are copied into locals before the builder is set up. setCancelable(false) stops
	 * the back key and outside taps from closing the dialog, so the confirm button is its only
	 * control.
	 */
	public final void run() {
		Activity activity = this.activity;
		String message = this.message;
		String title = this.title;
		String url = this.url;
		WebView webView = this.webView;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton("确定",
				new WebCallbackClickListener(webView, url));
		builder.setCancelable(false);
		builder.create().show();
	}
}
