/*
 * Posted when the keyboard hides in portrait with the toolbar enabled: dismisses the small back
 * button and makes the toolbar visible.
 */
package cn.callalin.android.common.activity;

import android.view.View;

import cn.callalin.android.common.ViewIds;

final class PortraitShowToolBarTask implements Runnable {

    final HTML5KeyboardListener owner;

    PortraitShowToolBarTask(HTML5KeyboardListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.webView.dismissSmallBackBtn();
        owner.webView.findViewById(ViewIds.toolBar).setVisibility(View.VISIBLE);
    }

}
