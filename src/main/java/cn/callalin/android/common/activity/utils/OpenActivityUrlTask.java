/*
 * Runnable that, when run, shows the stored url text as a toast on the given activity; no
 * navigation takes place.
 */
package cn.callalin.android.common.activity.utils;

import android.app.Activity;

import cn.callalin.android.common.util.CommonUtils;

final class OpenActivityUrlTask implements Runnable {
    private final Activity activity;
    private final String url;

    OpenActivityUrlTask(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        CommonUtils.showToast(this.activity, this.url);
    }
}
