/*
 * Task that AppletChromeClient.showView posts to the handler; it places the WebView into the frame
 * layout with the computed bounds.
 */
package cn.callalin.android.common.activity.utils;

import android.util.Log;
import android.webkit.WebView;
import android.widget.FrameLayout;

final class AddViewTask implements Runnable {
    final AppletChromeClient chromeClient;
    private final FrameLayout layout;
    private final FrameLayout.LayoutParams params;
    private final WebView view;

    AddViewTask(AppletChromeClient appletChromeClient, FrameLayout frameLayout, WebView webView, FrameLayout.LayoutParams layoutParams) {
        this.chromeClient = appletChromeClient;
        this.layout = frameLayout;
        this.view = webView;
        this.params = layoutParams;
    }

    @Override
    public final void run() {
        // Removing first lets a WebView already in this layout be re-added with new params, since
        // addView rejects a view that still has a parent.
        this.layout.removeView(this.view);
        this.layout.addView(this.view, this.params);
        Log.i("info", "add view");
    }
}
