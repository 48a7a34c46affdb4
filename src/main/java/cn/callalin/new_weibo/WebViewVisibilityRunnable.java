package cn.callalin.new_weibo;

/**
 * Visibility values 0 and 8 are View.VISIBLE and View.GONE; GONE also frees the WebView's layout
 * space.
 */
final class WebViewVisibilityRunnable implements Runnable {
    final WeiboActivity activity;
    private final boolean visible;

    WebViewVisibilityRunnable(WeiboActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public final void run() {
        if (visible) {
            activity.webView.setVisibility(0);
        } else {
            activity.webView.setVisibility(8);
        }
    }
}
