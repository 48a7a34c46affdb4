/*
 * Click handler that moves the AdUtils web view one step back in its history.
 */
package cn.callalin.android.common.activity.utils;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final AdUtils adUtils;

    BackClickListener(AdUtils adUtils) {
        this.adUtils = adUtils;
    }

    @Override
    public final void onClick(View view) {
        adUtils.webView.goBack();
    }
}
