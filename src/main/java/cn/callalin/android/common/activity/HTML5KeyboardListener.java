/*
 * Reacts to the soft keyboard by posting panel tasks on the web view's handler, each to run 100 ms
 * later. When the keyboard shows, all panels are hidden. When it hides, each of the toolbar,
 * refresh button and top panel whose show flag is set is kept hidden in landscape or shown again
 * in portrait.
 */
package cn.callalin.android.common.activity;

import cn.callalin.android.common.ui.KeyboardListener;

final class HTML5KeyboardListener implements KeyboardListener {

    final HTML5WebView webView;

    HTML5KeyboardListener(HTML5WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onKeyboardShown() {
        webView.handler.postDelayed(new HideAllPanelsTask(this), 100L);
    }

    @Override
    public final void onKeyboardHidden() {
        if (webView.showToolBar) {
            // Orientation is read when the task is posted, not when it runs 100 ms later.
            if (webView.isCurrentOrientationLandscape()) {
                webView.handler.postDelayed(new LandscapeHideToolBarTask(this), 100L);
            } else {
                webView.handler.postDelayed(new PortraitShowToolBarTask(this), 100L);
            }
        }
        if (webView.showRefreshButton) {
            if (webView.isCurrentOrientationLandscape()) {
                webView.handler.postDelayed(new LandscapeHideRefreshTask(this), 100L);
            } else {
                webView.handler.postDelayed(new PortraitShowRefreshTask(this), 100L);
            }
        }
        if (webView.showTopPanel) {
            if (webView.isCurrentOrientationLandscape()) {
                webView.handler.postDelayed(new LandscapeHideTopPanelTask(this), 100L);
            } else {
                webView.handler.postDelayed(new PortraitShowTopPanelTask(this), 100L);
            }
        }
    }

}
