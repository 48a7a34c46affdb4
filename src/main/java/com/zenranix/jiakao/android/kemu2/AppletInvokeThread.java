/*
 * Runs the same applet dispatch as the "execute" branch of AppletChromeClient, but on its own
 * thread, so slow checks or installs do not hold up the prompt. It reaches the activity, its
 * handler and the shared applet map through the chromeClient field. The result string is handed
 * back through the activity's handler as an AppletResultRunnable.
 */
package com.zenranix.jiakao.android.kemu2;

import android.net.Uri;
import android.webkit.WebView;

import cn.callalin.android.common.activity.utils.WebViewHelper;

final class AppletInvokeThread
        extends Thread {
    final AppletChromeClient chromeClient;
    private final Uri uri;
    private final WebView view;

    AppletInvokeThread(AppletChromeClient chromeClient, Uri uri, WebView view) {
        this.chromeClient = chromeClient;
        this.uri = uri;
        this.view = view;
    }

    @Override
    public final void run() {
        if (!"callalin".equals(this.uri.getScheme())) {
            // For a URI with another scheme, nothing is posted, so the page gets no callback at
            // all.
            return;
        }
        // The one-element array is the holder that the runnable reads. Install, start and
        // touchCoordinate leave it empty, and the runnable then skips the page call.
        String[] result = {""};
        if ("/applet/check".equals(this.uri.getPath())) {
            result[0] = WebViewHelper.buildPackageStatus(this.chromeClient.activity, this.uri, this.chromeClient.appletMap);
        } else if ("/applet/install".equals(this.uri.getPath())) {
            WebViewHelper.startUriHandling(this.chromeClient.activity, this.uri, this.chromeClient.appletMap, this.view, this.chromeClient.activity.handler);
        } else if ("/applet/start".equals(this.uri.getPath())) {
            WebViewHelper.openAppByPackage(this.uri, this.chromeClient.activity);
        } else if (!"/applet/touchCoordinate".equals(this.uri.getPath())) {
            result[0] = WebViewHelper.handleCallalinUri(this.uri, this.view, this.chromeClient.activity, this.chromeClient.activity.handler, false, 0, null, null);
        }
        // The WebView is not touched from this thread. The result is delivered through the
        // activity's handler instead.
        this.chromeClient.activity.handler.post(new AppletResultRunnable(this, result, this.view));
    }
}
