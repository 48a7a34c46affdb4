/*
 * Handler task for the /close command that sets the WebView to GONE, hiding it while leaving it in
 * its layout.
 */
package cn.callalin.android.common.activity.utils;

import android.view.View;

final class HideWebViewTask implements Runnable {
    private final NavigationState request;

    HideWebViewTask(NavigationState navigationState) {
        this.request = navigationState;
    }

    @Override
    public final void run() {
        this.request.webView.setVisibility(View.GONE);
    }
}
