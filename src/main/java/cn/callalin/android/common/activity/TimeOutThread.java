/*
 * Finishes the HTML5WebView activity once no fresh timeout arrives. After a long initial sleep,
 * each pass takes timeOut, resets it to -1 and sleeps that long, so one timeout of 5000 buys one
 * 5-second wait before finishing.
 */
package cn.callalin.android.common.activity;

import cn.callalin.android.common.util.CommonUtils;

final class TimeOutThread extends Thread {

    final HTML5WebView webView;

    TimeOutThread(HTML5WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void run() {
        CommonUtils.sleepQuietly(6000000L);
        while (true) {
            if (webView.timeOut <= 0 || !webView.needLoop) {
                if (!webView.isFinishing()) {
                    webView.finish();
                }
                return;
            }
            long curTimeOut;
            synchronized (webView) {
                curTimeOut = webView.timeOut;
                webView.timeOut = -1;
                // Clears any pending interrupt so the coming sleep runs its full length.
                Thread.interrupted();
            }
            CommonUtils.sleepQuietly(curTimeOut);
        }
    }

}
