/*
 * Opens a fixed external web page when the attached view is clicked, with the About screen as the
 * context, and logs the click first.
 */
package com.zenranix.jiakao.android.kemu2;

import android.view.View;

import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.LogUtils;

final class AboutAdClickListener
        implements View.OnClickListener {
    final About about;

    AboutAdClickListener(About about) {
        this.about = about;
    }

    @Override
    public final void onClick(View view) {
        LogUtils.info("SampleDev", "site...");
        CommonUtils.openUrl(this.about, "http://ad.sample-host.example/driver-assit/android/index.htm");
    }
}
