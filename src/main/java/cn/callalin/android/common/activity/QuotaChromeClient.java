/*
 * Chrome client for MyWebView that answers each storage limit request by granting double a size.
 */
package cn.callalin.android.common.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

final class QuotaChromeClient extends WebChromeClient {
    final MyWebView webView;

    QuotaChromeClient(MyWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onExceededDatabaseQuota(String origin, String name, long quota, long dbSize, long maxSize, WebStorage.QuotaUpdater updater) {
        // Twice the current database size, so a 5 MB database is granted a 10 MB quota.
        long newQuota = 2 * dbSize;
        updater.updateQuota(newQuota);
    }

    @Override
    public final void onReachedMaxAppCacheSize(long maxSize, long requiredSize, WebStorage.QuotaUpdater updater) {
        // Twice the current maximum app cache size, so 8 MB becomes 16 MB.
        long newSize = 2 * maxSize;
        updater.updateQuota(newSize);
    }
}
