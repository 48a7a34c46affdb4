/*
 * Click handler that moves the AdUtils web view one step forward in its history.
 */
package cn.callalin.android.common.activity.utils;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
    final AdUtils adUtils;

    ForwardClickListener(AdUtils adUtils) {
        this.adUtils = adUtils;
    }

    @Override
    public final void onClick(View view) {
        adUtils.webView.goForward();
    }
}
