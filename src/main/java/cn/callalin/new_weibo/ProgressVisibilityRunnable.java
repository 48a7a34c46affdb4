package cn.callalin.new_weibo;

import android.view.View;

/**
 * Shows or hides the activity's WebView; GONE also frees the WebView's layout
 * space.
 */
final class ProgressVisibilityRunnable implements Runnable {
    final WeiboActivity activity;
    private final boolean visible;

    ProgressVisibilityRunnable(WeiboActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public final void run() {
        if (visible) {
            activity.webView.setVisibility(View.VISIBLE);
        } else {
            activity.webView.setVisibility(View.GONE);
        }
    }
}
