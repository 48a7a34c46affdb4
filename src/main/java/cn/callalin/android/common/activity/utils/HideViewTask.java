/*
 * Runnable posted by PeriodicToggleTask after its interval that sets the holder's web view to
 * GONE. With a null web view it does nothing. Any exception from setVisibility is printed and
 * swallowed.
 */
package cn.callalin.android.common.activity.utils;

import android.view.View;

final class HideViewTask implements Runnable {
    private final NavigationState holder;
    final PeriodicToggleTask task;

    HideViewTask(PeriodicToggleTask task, NavigationState holder) {
        this.task = task;
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (this.holder.webView != null) {
            try {
                this.holder.webView.setVisibility(View.GONE);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
