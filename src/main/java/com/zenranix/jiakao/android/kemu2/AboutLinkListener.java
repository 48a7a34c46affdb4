/*
 * Click handler that opens a fixed product web page through CommonUtils.openUrl, using the About
 * screen as the context for the launch.
 */
package com.zenranix.jiakao.android.kemu2;

import android.view.View;

import cn.callalin.android.common.util.CommonUtils;

final class AboutLinkListener implements View.OnClickListener {
    final About about;

    AboutLinkListener(About about) {
        this.about = about;
    }

    @Override
    public final void onClick(View view) {
        CommonUtils.openUrl(about, "http://ad.appvendor.example/product/jiakaobaodian/m/site/android/index.htm");
    }
}
