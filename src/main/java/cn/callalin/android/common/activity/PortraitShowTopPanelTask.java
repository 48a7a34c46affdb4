/*
 * Posted when the keyboard hides in portrait with the top panel enabled: dismisses the small back
 * button and makes the top panel visible.
 */
package cn.callalin.android.common.activity;

import android.view.View;

import cn.callalin.android.common.ViewIds;

final class PortraitShowTopPanelTask implements Runnable {

    final HTML5KeyboardListener owner;

    PortraitShowTopPanelTask(HTML5KeyboardListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.webView.dismissSmallBackBtn();
        owner.webView.findViewById(ViewIds.topPanel).setVisibility(View.VISIBLE);
    }

}
