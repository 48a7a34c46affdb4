/*
 * Progress listener that PeriodicToggleTask attaches to its flip animation. The first value above
 * 0.5 hides the loading view and shows the web view. The started flag makes this happen once: 0.5
 * itself, and every value after the swap, changes nothing.
 */
package cn.callalin.android.common.activity.utils;

import android.util.Log;
import android.view.View;

import cn.callalin.android.common.ui.ProgressListener;

final class ScaleProgressListener implements ProgressListener {
    private boolean started;
    private final NavigationState holder;

    ScaleProgressListener(NavigationState holder) {
        this.holder = holder;
    }

    @Override
    public final void onProgress(float value) {
        if ((value > 0.5F) && (!this.started)) {
            Log.i("info", "start anim~~");
            this.started = true;
            this.holder.loadingView.setVisibility(View.GONE);
            this.holder.webView.setVisibility(View.VISIBLE);
        }
    }
}
