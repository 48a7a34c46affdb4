/*
 * Runnable that shows the stored url text as a toast on the holder's activity, read when the task
 * runs.
 */
package cn.callalin.android.common.activity.utils;

import cn.callalin.android.common.util.CommonUtils;

final class OpenHolderUrlTask implements Runnable {
    private final NavigationState holder;
    private final String url;

    OpenHolderUrlTask(NavigationState holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public final void run() {
        CommonUtils.showToast(this.holder.activity, this.url);
    }
}
