/*
 * Runnable that shows a non-cancelable confirmation dialog from values captured at construction
 * rather than from a NavigationState. The OK button goes to CallalinUrlClickListener with
 * positiveUrl. The cancel button goes to DismissOrOpenUrlListener, which acts on negativeUrl and
 * also receives positiveUrl as its second url. Both listeners get the same web view, explicit
 * activity, handler, flag, mode and callback, and both invoke the callback after acting.
 */
package cn.callalin.android.common.activity.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.webkit.WebView;

final class ConfirmUrlDialogTask implements Runnable {
    private final Activity activity;
    private final Handler handler;
    private final String title;
    private final String message;
    private final boolean flag;
    private final String positiveUrl;
    private final String negativeUrl;
    private final String callback;
    private final WebView webView;
    private final int mode;

    ConfirmUrlDialogTask(Activity activity, Handler handler, String title,
                         String message, boolean flag, String positiveUrl, String negativeUrl,
                         String callback, WebView webView, int mode) {
        this.activity = activity;
        this.handler = handler;
        this.title = title;
        this.message = message;
        this.flag = flag;
        this.positiveUrl = positiveUrl;
        this.negativeUrl = negativeUrl;
        this.callback = callback;
        this.webView = webView;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // The locals only rename the final fields; the values are fixed once the task is
        // constructed.
        Activity activity = this.activity;
        Handler handler = this.handler;
        String title = this.title;
        String content = this.message;
        boolean webViewVisible = this.flag;
        String positiveAction = this.positiveUrl;
        String negativeAction = this.negativeUrl;
        String callback = this.callback;
        WebView hideWebView = this.webView;
        int animFlag = this.mode;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(content);
        builder.setTitle(title);
        builder.setPositiveButton("确定", new CallalinUrlClickListener(positiveAction, hideWebView, activity, handler,
                webViewVisible, animFlag, callback));
        // Argument order matters: the first url is the one the listener acts on, and the second is
        // only stored.
        builder.setNegativeButton("取消", new DismissOrOpenUrlListener(negativeAction, positiveAction, hideWebView,
                activity, handler, webViewVisible, animFlag, callback));
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }
}
