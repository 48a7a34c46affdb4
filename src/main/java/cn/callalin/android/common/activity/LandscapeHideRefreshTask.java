/*
 * Posted when the keyboard hides in landscape with the refresh button enabled: shows the small
 * back button and keeps the refresh button gone.
 */
package cn.callalin.android.common.activity;

import android.view.View;

import cn.callalin.android.common.ViewIds;

final class LandscapeHideRefreshTask implements Runnable {

    final HTML5KeyboardListener owner;

    LandscapeHideRefreshTask(HTML5KeyboardListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.webView.showSmallBackBtn();
        owner.webView.findViewById(ViewIds.refreshButton).setVisibility(View.GONE);
    }

}
