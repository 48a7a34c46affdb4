/*
 * Download listener that passes each download URL from MyWebView to CommonUtils.openUrl, so the
 * web view downloads nothing itself; content type and length are ignored.
 */
package cn.callalin.android.common.activity;

import android.webkit.DownloadListener;

import cn.callalin.android.common.util.CommonUtils;

final class WebDownloadListener implements DownloadListener {
    final MyWebView webView;

    WebDownloadListener(MyWebView webView) {
        this.webView = webView;
    }

    public final void onDownloadStart(String url, String UserAgent, String contentDisposition,
                                      String Content, long contentLength) {
        CommonUtils.openUrl(webView, url);
    }
}
