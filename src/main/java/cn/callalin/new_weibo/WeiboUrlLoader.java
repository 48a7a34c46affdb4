/*
 * Runnable that loads urls[0] into the activity's web view; post it to the UI thread.
 */
package cn.callalin.new_weibo;

final class WeiboUrlLoader implements Runnable {

    final WeiboActivity activity;

    private final String[] urls;

    WeiboUrlLoader(WeiboActivity activity, String[] urls) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public final void run() {
        activity.webView.loadUrl(urls[0]);
    }
}
