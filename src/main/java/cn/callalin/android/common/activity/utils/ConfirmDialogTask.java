/*
 * Runnable that shows a non-cancelable two-button confirmation dialog built from a
 * NavigationState. The OK button goes to PositiveUrlClickListener with positiveUrl and the cancel
 * button to NegativeUrlClickListener with negativeUrl. Both listeners share the holder's web view,
 * handler, showFlag, animType and the same callback, so the page gets its callback whichever
 * button is pressed.
 */
package cn.callalin.android.common.activity.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.webkit.WebView;

final class ConfirmDialogTask implements Runnable {
    private final NavigationState holder;
    private final String title;
    private final String message;
    private final String positiveUrl;
    private final String negativeUrl;
    private final String callback;

    ConfirmDialogTask(NavigationState holder, String title, String message,
                      String positiveUrl, String negativeUrl, String callback) {
        this.holder = holder;
        this.title = title;
        this.message = message;
        this.positiveUrl = positiveUrl;
        this.negativeUrl = negativeUrl;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Holder fields are read when the task runs, so any changes made to the holder after the
        // task was posted are the ones used.
        Activity activity = this.holder.activity;
        Handler handler = this.holder.handler;
        String title = this.title;
        String content = this.message;
        boolean webViewVisible = this.holder.showFlag;
        String positiveAction = this.positiveUrl;
        String negativeAction = this.negativeUrl;
        String callback = this.callback;
        WebView hideWebView = this.holder.webView;
        int animFlag = this.holder.animType;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(content);
        builder.setTitle(title);
        builder.setPositiveButton(
                "确定",
                new PositiveUrlClickListener(positiveAction, hideWebView, handler,
                        webViewVisible, animFlag, callback));
        builder.setNegativeButton(
                "取消",
                new NegativeUrlClickListener(negativeAction, hideWebView, handler,
                        webViewVisible, animFlag, callback));
        AlertDialog dialog = builder.create();
        // Not cancelable, so the user has to pick one of the two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }
}
