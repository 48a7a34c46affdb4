/*
 * Runnable posted by UriInvokeThread that, on the handler's thread, passes its stored uri to
 * AdUtils.handleCallalinUri, reached through the thread's chrome client.
 */
package cn.callalin.android.common.activity.utils;

import android.net.Uri;

import cn.callalin.android.common.util.CommonUtils;

final class UriHandleTask implements Runnable {
    final UriInvokeThread invokeThread;

    private final Uri uri;

    UriHandleTask(UriInvokeThread uriInvokeThread, Uri uri) {
        this.invokeThread = uriInvokeThread;
        this.uri = uri;
    }

    @Override
    public final void run() {
        CommonUtils.isNotBlank(invokeThread.chromeClient.adUtils.handleCallalinUri(uri));
    }
}
