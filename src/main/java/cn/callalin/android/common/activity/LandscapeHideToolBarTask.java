/*
 * Posted when the keyboard hides in landscape with the toolbar enabled: shows the small back
 * button and keeps the toolbar gone.
 */
package cn.callalin.android.common.activity;

import android.view.View;

import cn.callalin.android.common.ViewIds;

final class LandscapeHideToolBarTask implements Runnable {

    final HTML5KeyboardListener owner;

    LandscapeHideToolBarTask(HTML5KeyboardListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.webView.showSmallBackBtn();
        owner.webView.findViewById(ViewIds.toolBar).setVisibility(View.GONE);
    }

}
