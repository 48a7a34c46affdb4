/*
 * Handles prompt calls like AppletChromeClient, using the same "invoke" and "execute" split and
 * the same quota doubling. The differences are a "/show" path that makes showView visible, and the
 * arguments given to the generic callalin handler: the activity's loadUrl and the
 * "webActivityShare" tag. The "invoke" work runs on an AppletShowInvokeThread, which gets the same
 * showView.
 */
package com.zenranix.jiakao.android.kemu2;

import android.net.Uri;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import cn.callalin.android.common.activity.utils.WebViewHelper;

import java.util.HashMap;

final class AppletShowChromeClient
        extends WebChromeClient {
    final WebActivity activity;
    /**
     * A panel the page can reveal through the "/show" path; nothing here ever hides it again.
     */
    private final View showView;
    HashMap appletMap = new HashMap();

    AppletShowChromeClient(WebActivity activity, View showView) {
        this.activity = activity;
        this.showView = showView;
    }

    @Override
    public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Grants twice the estimated size; for example, an estimate of 4 MB yields 8 MB.
        quotaUpdater.updateQuota(estimatedDatabaseSize * 2L);
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        Uri uri = Uri.parse(defaultValue);
        if ("invoke".equals(message)) {
            // The prompt is confirmed with an empty string at once; any result comes back later
            // through ShowResultRunnable.
            new AppletShowInvokeThread(this, uri, view, this.showView).start();
            result.confirm("");
        } else if ("execute".equals(message)) {
            String response = "";
            if ("callalin".equals(uri.getScheme())) {
                if ("/applet/check".equals(uri.getPath())) {
                    response = WebViewHelper.buildPackageStatus(this.activity, uri, this.appletMap);
                } else if ("/applet/install".equals(uri.getPath())) {
                    WebViewHelper.startUriHandling(this.activity, uri, this.appletMap, view, this.activity.handler);
                } else if ("/applet/start".equals(uri.getPath())) {
                    WebViewHelper.openAppByPackage(uri, this.activity);
                } else if (!"/applet/touchCoordinate".equals(uri.getPath())) {
                    if ("/show".equals(uri.getPath())) {
                        // In execute mode the view is changed directly during the prompt callback.
                        // The invoke thread has to go through runOnUiThread instead.
                        this.showView.setVisibility(View.VISIBLE);
                    } else {
                        // Unlike AppletChromeClient, which passes null for both, this passes the
                        // activity's loadUrl and the "webActivityShare" tag.
                        response = WebViewHelper.handleCallalinUri(uri, view, this.activity, this.activity.handler, false, 0, this.activity.loadUrl, "webActivityShare");
                    }
                }
            }
            // The response stays empty for /show, install, start, touchCoordinate and non-callalin
            // URIs.
            result.confirm(response);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        // Grants double the required size, for example 2 MB becomes 4 MB.
        quotaUpdater.updateQuota(requiredStorage * 2L);
    }
}
