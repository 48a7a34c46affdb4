/*
 * Shows a notice dialog when run and then records the notice id through NoticeManager. Type 0
 * shows the content as plain message text. Type 1 renders the content as HTML in a WebView. Each
 * type gets its own confirm and dismiss listeners.
 */
package cn.callalin.android.common.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.webkit.WebView;

final class UpdateDialogTask implements Runnable {
	private final Notice info;
	private final Activity activity;

	UpdateDialogTask(Notice info, Activity activity) {
		this.info = info;
		this.activity = activity;
	}

	@Override
	public final void run() {
		int type = info.getType();
		// Any type other than 0 or 1 shows no dialog, but the notice id below is still recorded.
		if (type == 0) {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
			dialogBuilder.setTitle(info.getTitle());
			dialogBuilder.setMessage(info.getContent());
			dialogBuilder.setCancelable(false);
			dialogBuilder.setPositiveButton("\u786e\u5b9a", new OpenUrlClickListener(this, info, activity));
			dialogBuilder.setNegativeButton("\u53d6\u6d88", new DismissClickListener(this));
			dialogBuilder.create().show();
		} else if (type == 1) {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
			dialogBuilder.setTitle(info.getTitle());
			WebView webView = new WebView(activity);
			// The transparent background lets the dialog's own background show through behind the
			// HTML.
			webView.setBackgroundColor(Color.TRANSPARENT);
			// The content is an inline HTML string rather than a page address, so it is loaded as
			// data with no base URL and UTF-8 encoding.
			webView.loadDataWithBaseURL(null, info.getContent(), "text/html", "utf-8", null);
			dialogBuilder.setView(webView);
			dialogBuilder.setCancelable(false);
			dialogBuilder.setPositiveButton("\u786e\u5b9a", new OpenUrlWebClickListener(this, info, activity));
			dialogBuilder.setNegativeButton("\u53d6\u6d88", new WebDismissClickListener(this));
			dialogBuilder.create().show();
		}

		// This runs right after show() returns, so the id is saved once the dialog is displayed,
		// not when the user answers. setNoticeId must come before saveNoticeId.
		NoticeManager.getInstance().setNoticeId(info.getNoticeId());
		NoticeManager.getInstance().saveNoticeId();
	}
}
