package cn.callalin.android.common.activity.utils;

import cn.callalin.android.common.util.CommonUtils;

/**
 * Runnable that shows the url as a toast in the holder's activity.
 */
final class HolderToastTask implements Runnable {
    private final NavigationState holder;
    private final String url;

    HolderToastTask(NavigationState holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public final void run() {
        CommonUtils.showToast(this.holder.activity, this.url);
    }
}
