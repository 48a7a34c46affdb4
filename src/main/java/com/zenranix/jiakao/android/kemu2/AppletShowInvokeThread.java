/*
 * Carries out an "invoke" prompt from AppletShowChromeClient on a background thread. It goes
 * through the same applet paths plus "/show". The shared map, the activity and its handler come
 * from chromeClient. Visibility changes go through runOnUiThread, and result strings are posted to
 * the activity's handler as a ShowResultRunnable for the WebView.
 */
package com.zenranix.jiakao.android.kemu2;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import cn.callalin.android.common.activity.utils.WebViewHelper;

final class AppletShowInvokeThread
        extends Thread {
    final AppletShowChromeClient chromeClient;
    private final Uri uri;
    private final WebView view;
    private final View showView;

    AppletShowInvokeThread(AppletShowChromeClient chromeClient, Uri uri, WebView view, View showView) {
        this.chromeClient = chromeClient;
        this.uri = uri;
        this.view = view;
        this.showView = showView;
    }

    @Override
    public final void run() {
        if (!"callalin".equals(this.uri.getScheme())) {
            // A non-callalin URI ends the thread without posting, so the page hears nothing back.
            return;
        }
        // The single-slot array is read later by ShowResultRunnable. Paths that set nothing leave
        // it empty, and that runnable then skips the page call.
        String[] result = {""};
        if ("/applet/check".equals(this.uri.getPath())) {
            result[0] = WebViewHelper.buildPackageStatus(this.chromeClient.activity, this.uri, this.chromeClient.appletMap);
        } else if ("/applet/install".equals(this.uri.getPath())) {
            WebViewHelper.startUriHandling(this.chromeClient.activity, this.uri, this.chromeClient.appletMap, this.view, this.chromeClient.activity.handler);
        } else if ("/applet/start".equals(this.uri.getPath())) {
            WebViewHelper.openAppByPackage(this.uri, this.chromeClient.activity);
        } else if (!"/applet/touchCoordinate".equals(this.uri.getPath())) {
            if ("/show".equals(this.uri.getPath())) {
                // The view must change on the UI thread, so this step is handed to runOnUiThread.
                // The result stays empty, so no JavaScript follows.
                this.chromeClient.activity.runOnUiThread(new ShowViewRunnable(this, this.showView));
            } else {
                result[0] = WebViewHelper.handleCallalinUri(this.uri, this.view, this.chromeClient.activity, this.chromeClient.activity.handler, false, 0, this.chromeClient.activity.loadUrl, "webActivityShare");
            }
        }
        // The post happens on every callalin path, including those with an empty result, which the
        // runnable then ignores.
        this.chromeClient.activity.handler.post(new ShowResultRunnable(this, result, this.view));
    }
}
