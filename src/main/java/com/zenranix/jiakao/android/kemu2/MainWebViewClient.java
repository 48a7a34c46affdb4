/*
 * Drives one tab's WebView in MainActivity. It shows and hides the progress indicators and swaps
 * in a bundled error page when a load fails. Each tab's error state lives in the activity's
 * tabErrorStates, indexed by webIndex. JavaScript is injected through the whitelist check after
 * every page. Links are routed by prefix: callalin URLs go to WebViewHelper with this tab's URL,
 * tel links go to CallManager, and other non-http URLs go to an ACTION_VIEW intent.
 */
package com.zenranix.jiakao.android.kemu2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.callalin.android.common.activity.utils.WebViewHelper;
import cn.callalin.android.common.call.CallManager;
import cn.callalin.android.common.util.CommonUtils;

import com.zenranix.jiakao.android.kemu2.data.AppConfig;

final class MainWebViewClient
        extends WebViewClient {
    final MainActivity activity;
    private final ProgressBar progressBar;
    private final View contentView;
    /**
     * This tab's URL, passed with the "main_web_share_name" tag to the callalin handler.
     */
    private final String tabUrl;
    /**
     * The slot in activity.tabErrorStates owned by this tab; it must lie within that array.
     */
    private final int webIndex;

    MainWebViewClient(MainActivity activity, ProgressBar progressBar, View contentView, int webIndex, String tabUrl) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.contentView = contentView;
        this.webIndex = webIndex;
        this.tabUrl = tabUrl;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Hides both the bar passed in and the one found inside contentView.
        this.progressBar.setVisibility(View.GONE);
        this.contentView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        // The error page is a local file; once a real page loads again, drop the error page from history.
        if (this.activity.tabErrorStates[this.webIndex] && !url.contains("file:///")) {
            this.activity.tabErrorStates[this.webIndex] = false;
            view.clearHistory();
        } else if (url.contains("file:///")) {
            this.activity.tabErrorStates[this.webIndex] = true;
        }
        // Runs after every page, including the local error page; the whitelist decides whether
        // anything is injected.
        WebViewHelper.injectJsIfNeeded(view, AppConfig.getInstance().getWhiteList(), url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (this.progressBar != null)
            this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        view.loadUrl("file:///android_asset/data/error_page/error.htm");
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // Prefix checks use the raw string and are case-sensitive, so anything beginning with
        // "callalin" is handled here and never loaded.
        if (url.startsWith("callalin")) {
            WebViewHelper.handleCallalinUri(uri, view, this.activity, this.activity.handler, false, 0, this.tabUrl, "main_web_share_name");
            return true;
        }
        if (url.startsWith("tel")) {
            // The number is the text after the first colon: "tel:12345" gives "12345". Only mobile
            // numbers are dialled, but tel links are never loaded either way.
            String number = url.substring(url.indexOf(':') + 1);
            if ((CommonUtils.isNotBlank(number)) && (CommonUtils.isMobileNumber(number)))
                CallManager.getInstance().call(number, "tel");
            return true;
        }
        // Since "https" also starts with "http", only other schemes reach here. If no app can open
        // them, the exception is printed and the URL still is not loaded.
        if (!url.startsWith("http")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                this.activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        // http and https pages fall through to the default WebView loading.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
