/*
 * Posted when the keyboard hides in landscape with the top panel enabled: shows the small back
 * button and keeps the top panel gone.
 */
package cn.callalin.android.common.activity;

import android.view.View;

import cn.callalin.android.common.ViewIds;

final class LandscapeHideTopPanelTask implements Runnable {

    final HTML5KeyboardListener owner;

    LandscapeHideTopPanelTask(HTML5KeyboardListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.webView.showSmallBackBtn();
        owner.webView.findViewById(ViewIds.topPanel).setVisibility(View.GONE);
    }

}
