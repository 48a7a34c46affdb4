/*
 * Delayed task that showView schedules when it is given a positive timeout; it takes the WebView
 * out of the frame layout again.
 */
package cn.callalin.android.common.activity.utils;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebView;
import android.widget.FrameLayout;

final class RemoveViewTask implements Runnable {
    private final Activity activity;
    final AppletChromeClient chromeClient;
    private final FrameLayout layout;
    private final WebView view;

    RemoveViewTask(AppletChromeClient appletChromeClient, Activity activity2, FrameLayout frameLayout, WebView webView) {
        this.chromeClient = appletChromeClient;
        this.activity = activity2;
        this.layout = frameLayout;
        this.view = webView;
    }

    @Override
    public final void run() {
        // Nothing is removed once the activity is finishing, or when the layout or view is null.
        if (!this.activity.isFinishing() && this.layout != null && this.view != null) {
            Log.i("info", "no add view");
            this.layout.removeView(this.view);
        }
    }
}
