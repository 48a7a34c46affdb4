/*
 * Makes the page-controlled panel visible. AppletShowInvokeThread passes it to runOnUiThread so
 * the view is changed on the UI thread.
 */
package com.zenranix.jiakao.android.kemu2;

import android.view.View;

final class ShowViewRunnable
        implements Runnable {
    final AppletShowInvokeThread invokeThread;
    private final View showView;

    ShowViewRunnable(AppletShowInvokeThread invokeThread, View showView) {
        this.invokeThread = invokeThread;
        this.showView = showView;
    }

    @Override
    public final void run() {
        this.showView.setVisibility(View.VISIBLE);
    }
}
