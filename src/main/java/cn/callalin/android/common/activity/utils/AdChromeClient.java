/*
 * Routes WebView chrome callbacks to the shared AdUtils. JavaScript prompt() calls become bridge
 * requests answered through AdUtils.handleCallalinUri. Page progress drives the AdUtils progress
 * bar unless isExitAd is set. Database and app cache quota requests are granted at twice the size
 * asked.
 */
package cn.callalin.android.common.activity.utils;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import cn.callalin.android.common.util.CommonUtils;

final class AdChromeClient extends WebChromeClient {
    final AdUtils adUtils;

    AdChromeClient(AdUtils adUtils) {
        this.adUtils = adUtils;
    }

    @Override
    public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
                                       long estimatedSize, long totalUsedQuota,
                                       WebStorage.QuotaUpdater quotaUpdater) {
        // Grants double the estimate, so a 5 MB estimate yields a 10 MB quota.
        quotaUpdater.updateQuota(2 * estimatedSize);
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message,
                                    String defaultValue, JsPromptResult result) {
        Uri uri = Uri.parse(defaultValue);

        // For "invoke" the uri is handled later on a new thread, so the prompt is answered with an
        // empty string at once; any other message is handled inline and its non-blank answer is
        // returned to the page.
        if ("invoke".equals(message)) {
            new UriInvokeThread(this, uri).start();

            result.confirm("");
        } else {
            //转发mucang扩展请求
            String answer = adUtils.handleCallalinUri(uri);

            result.confirm(CommonUtils.isNotBlank(answer) ? answer : "");
        }

        // Returning true tells WebView the prompt was handled, so no native dialog appears.
        return true;
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        if (!adUtils.isExitAd) {
            adUtils.progress.setProgress(newProgress);
        }
    }

    @Override
    public final void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        quotaUpdater.updateQuota(2 * spaceNeeded);
    }
}
