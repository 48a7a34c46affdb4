/*
 * Starts the companion app if its package is installed; otherwise it opens a web page instead.
 */
package com.zenranix.jiakao.android.kemu2;

import android.view.View;

import cn.callalin.android.common.util.CommonUtils;

final class LaunchAppClickListener implements View.OnClickListener {
    final MainActivity activity;

    LaunchAppClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(View view) {
        // The install check comes first because getLaunchIntentForPackage returns null for a
        // package that is absent.
        if (this.activity.checkPackageInstalled(this.activity, "com.zenranix.jiakao.android")) {
            this.activity.startActivity(this.activity.getPackageManager().getLaunchIntentForPackage("com.zenranix.jiakao.android"));
        } else {
            CommonUtils.openUrl(this.activity, "http://m.drivetest.example");
        }
    }
}
