/*
 * Runnable that shows a single-button alert dialog over the holder's activity, with the given
 * title and message and the system alert icon. Its button passes url to JsCallbackClickListener as
 * the callback name, so pressing it calls back into the holder's web view.
 */
package cn.callalin.android.common.activity.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebView;

final class AlertDialogTask implements Runnable {
    private final NavigationState holder;
    private final String message;
    private final String title;
    private final String url;

    AlertDialogTask(NavigationState holder, String message, String title,
                    String url) {
        this.holder = holder;
        this.message = message;
        this.title = title;
        this.url = url;
    }

    @Override
    public final void run() {
        // The activity and web view are read from the holder when the task runs, not when it is
        // built.
        Activity activity = this.holder.activity;
        String message = this.message;
        String title = this.title;
        String url = this.url;
        WebView webView = this.holder.webView;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setPositiveButton("确定", new JsCallbackClickListener(webView, url));
        // Not cancelable, so a back press cannot close the dialog and skip the callback.
        builder.setCancelable(false);
        AlertDialog localAlertDialog = builder.create();
        localAlertDialog.show();
    }
}
