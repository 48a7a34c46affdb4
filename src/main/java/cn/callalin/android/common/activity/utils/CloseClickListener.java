/*
 * Click handler that tears down the ad view through AdUtils.destoryAdView, passing true.
 */
package cn.callalin.android.common.activity.utils;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final AdUtils adUtils;

    CloseClickListener(AdUtils adUtils) {
        this.adUtils = adUtils;
    }

    @Override
    public final void onClick(View v) {
        adUtils.destoryAdView(true);
    }
}
