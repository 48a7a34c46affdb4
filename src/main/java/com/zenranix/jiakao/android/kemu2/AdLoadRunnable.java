/*
 * Deferred task that fills the main page's ad container with a web view through WebViewSetup,
 * passing the activity's handler, its gift view and the configured white list.
 */
package com.zenranix.jiakao.android.kemu2;

import android.widget.FrameLayout;

import cn.callalin.android.common.activity.utils.WebViewSetup;

import com.zenranix.jiakao.android.kemu2.data.AppConfig;

final class AdLoadRunnable implements Runnable {
    final MainActivity activity;

    AdLoadRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Skipped once the activity is finishing, so no views are set up for a screen that is
        // going away.
        if (!activity.isFinishing()) {
            FrameLayout adContainer = (FrameLayout) activity.mainPage.findViewById(R.id.ad_layout);
            WebViewSetup.setup(MainActivity.main, activity.handler, adContainer, activity.giftView, AppConfig.getInstance().getWhiteList());
        }
    }
}
