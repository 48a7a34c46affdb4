/*
 * Click handler for the toolbar refresh button that reads a Boolean tag on the button. When the
 * tag is true the web view stops loading; otherwise the page reloads.
 */
package cn.callalin.android.common.activity.utils;

import android.view.View;

import cn.callalin.android.common.ViewIds;

final class RefreshClickListener implements View.OnClickListener {
    final AdUtils adUtils;

    RefreshClickListener(AdUtils adUtils) {
        this.adUtils = adUtils;
    }

    @Override
    public final void onClick(View v) {
        View view = adUtils.toolBarLayout.findViewById(ViewIds.toolBarRefreshButton);
        //网络加载中，点击停止按钮
        Boolean isRunning = (Boolean) view.getTag();
        // A missing tag counts as not loading, so the click reloads.
        if (isRunning != null && isRunning) {
            adUtils.webView.stopLoading();
        } else {
            adUtils.webView.reload();
        }
    }
}
