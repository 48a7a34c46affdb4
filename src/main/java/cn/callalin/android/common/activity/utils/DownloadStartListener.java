/*
 * Passes the url of any download the WebView starts to CommonUtils.openUrl; the user agent,
 * content disposition, mime type and length are ignored.
 */
package cn.callalin.android.common.activity.utils;

import android.content.Context;
import android.webkit.DownloadListener;

import cn.callalin.android.common.util.CommonUtils;

final class DownloadStartListener implements DownloadListener {
    private final Context context;

    DownloadStartListener(Context context2) {
        this.context = context2;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        CommonUtils.openUrl(this.context, url);
    }
}
