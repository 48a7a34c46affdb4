/*
 * Background thread started for "invoke" prompts. Its only work is posting a UriHandleTask to the
 * AdUtils handler, so the uri is handled on that handler's thread.
 */
package cn.callalin.android.common.activity.utils;

import android.net.Uri;

/**
 * invoke:uri形式请求
 */
final class UriInvokeThread extends Thread {
    final AdChromeClient chromeClient;
    private final Uri uri;

    UriInvokeThread(AdChromeClient adChromeClient, Uri uri) {
        this.chromeClient = adChromeClient;
        this.uri = uri;
    }

    @Override
    public final void run() {
        chromeClient.adUtils.handler.post(new UriHandleTask(this, uri));
    }
}
