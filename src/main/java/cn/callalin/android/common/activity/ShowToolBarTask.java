/*
 * Applies a toolbar visibility choice to an HTML5WebView and, for a positive timeout, hands that
 * timeout to the looper thread. It does nothing once the activity is finishing, and in offline
 * mode it first brings up a hidden bottom web view.
 */
package cn.callalin.android.common.activity;

import android.view.View;

final class ShowToolBarTask implements Runnable {

    final HTML5WebView webView;
    private final boolean toolBar;
    private final long timeOut;

    ShowToolBarTask(HTML5WebView webView, boolean toolBar, long timeOut) {
        this.webView = webView;
        this.toolBar = toolBar;
        this.timeOut = timeOut;
    }

    @Override
    public final void run() {
        if (webView.isFinishing()) {
            return;
        }
        if (webView.offLine && webView.bottomWeb.getVisibility() == View.GONE) {
            webView.showBottomWebView();
        }
        if (!toolBar) {
            webView.toolBar.setVisibility(View.GONE);
        } else {
            webView.toolBar.setVisibility(View.VISIBLE);
        }
        if (timeOut > 0L) {
            // Takes the same monitor that TimeOutThread locks, so a new timeout cannot slip in
            // between that thread's read of timeOut and its reset to -1.
            synchronized (webView) {
                webView.timeOut = timeOut;
                webView.needLoop = true;
                webView.looperThread.interrupt();
            }
        }
    }

}
