/*
 * Serves one page's WebView. It drives a progress bar, grows storage quotas, and turns JavaScript
 * prompt() calls into a bridge to native code. The prompt message picks the mode, and the default
 * value carries a command URI. For invoke, an AppletCommandThread handles the URI off the UI
 * thread, and any result comes back later as injected script. For execute, the same dispatch runs
 * inline and its result becomes prompt()'s return value.
 */
package com.zenranix.jiakao.android.kemu2;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.callalin.android.common.activity.utils.NavigationState;
import cn.callalin.android.common.activity.utils.UriCommandHandler;
import cn.callalin.android.common.activity.utils.WebViewHelper;
import cn.callalin.android.common.util.CommonUtils;
import com.zenranix.jiakao.android.kemu2.data.AppConfig;

import java.util.HashMap;

final class MainWebChromeClient extends WebChromeClient {
    private final String pageUrl;
    private final ProgressBar progressBar;
    final MainActivity activity;
    /**
     * The same map goes to both the check and install calls, on the worker path and on the inline
     * path.
     */
    HashMap statusMap = new HashMap();

    MainWebChromeClient(MainActivity activity, String pageUrl, ProgressBar progressBar) {
        this.activity = activity;
        this.pageUrl = pageUrl;
        this.progressBar = progressBar;
    }

    public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Grants double the estimate; for example, an estimate of 5 MB is granted 10 MB.
        quotaUpdater.updateQuota(estimatedSize * 2);
    }

    public final void onReachedMaxAppCacheSize(long requiredStorage, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // The same doubling applies here: a requirement of 4 MB is granted 8 MB.
        quotaUpdater.updateQuota(requiredStorage * 2);
    }

    public final void onProgressChanged(WebView view, int newProgress) {
        this.progressBar.setProgress(newProgress);
    }

    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        Uri uri = Uri.parse(defaultValue);
        // "invoke" handles the command on a worker thread; "execute" answers the prompt directly.
        if ("invoke".equals(message)) {
            new AppletCommandThread(this, uri, view, this.pageUrl).start();
            // Confirming with an empty string at once lets prompt() return without waiting; the
            // real result arrives later as script.
            result.confirm("");
        } else if ("execute".equals(message)) {
            String reply = "";
            // Any other scheme leaves reply empty, so the page gets an empty string.
            if ("callalin".equals(uri.getScheme())) {
                if ("/applet/check".equals(uri.getPath())) {
                    reply = WebViewHelper.buildPackageStatus(this.activity, uri, this.statusMap);
                } else if ("/applet/install".equals(uri.getPath())) {
                    WebViewHelper.startUriHandling(this.activity, uri, this.statusMap, view, this.activity.handler);
                } else if ("/applet/start".equals(uri.getPath())) {
                    WebViewHelper.openAppByPackage(uri, this.activity);
                } else if ("/applet/touchCoordinate".equals(uri.getPath())) {
                    this.activity.canPagerScroll = CommonUtils.parseBooleanOrDefault(uri.getQueryParameter("move"), true);
                } else {
                    NavigationState navigationState = new NavigationState();
                    navigationState.activity = this.activity;
                    navigationState.webView = view;
                    navigationState.items = AppConfig.getInstance().getWhiteList();
                    navigationState.handler = this.activity.handler;
                    navigationState.uri = uri;
                    navigationState.networkModeKey = this.pageUrl;
                    navigationState.showFlag = false;
                    navigationState.shareName = "main_web_share_name";
                    reply = UriCommandHandler.handleCommand(navigationState);
                }
            }
            result.confirm(reply);
        } else {
            // Returning false lets the WebView show its default dialog for ordinary prompts.
            return false;
        }
        return true;
    }
}
