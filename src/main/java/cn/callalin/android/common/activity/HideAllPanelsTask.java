/*
 * Runs after the keyboard appears. It hides the toolbar, refresh button and top panel of the
 * listener's web view, and in landscape also shows the small back button; portrait leaves that
 * button unchanged.
 */
package cn.callalin.android.common.activity;

import android.view.View;

import cn.callalin.android.common.ViewIds;

final class HideAllPanelsTask implements Runnable {

    final HTML5KeyboardListener owner;

    HideAllPanelsTask(HTML5KeyboardListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.webView.findViewById(ViewIds.toolBar).setVisibility(View.GONE);
        owner.webView.findViewById(ViewIds.refreshButton).setVisibility(View.GONE);
        owner.webView.findViewById(ViewIds.topPanel).setVisibility(View.GONE);

        if (owner.webView.isCurrentOrientationLandscape()) {
            owner.webView.showSmallBackBtn();
        }
    }

}
