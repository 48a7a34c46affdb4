/*
 * Runnable that swaps a hidden web view in for the loading view, either directly or with an
 * animation chosen by animType. If interval is positive, it then posts a HideViewTask that hides
 * the web view again after interval milliseconds. All state lives in the shared NavigationState,
 * which needs a handler whenever interval is positive. The flip animation leaves the swap itself
 * to ScaleProgressListener, and the 1500 animation leaves hiding the loading view to
 * FadeEndListener.
 */
package cn.callalin.android.common.activity.utils;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.callalin.android.common.AnimIds;
import cn.callalin.android.common.ui.Flip3dAnimation;

final class PeriodicToggleTask implements Runnable {
    private final NavigationState holder;
    private final long interval;

    PeriodicToggleTask(NavigationState holder, long interval) {
        this.holder = holder;
        this.interval = interval;
    }

    @Override
    public final void run() {
        // A null or finishing activity stops everything, including the hide timer, so nothing is
        // queued for a closing screen.
        if ((this.holder.activity != null) && (!this.holder.activity.isFinishing())) {
            // The reveal only runs while the web view is hidden, and
            // the hide timer is still rescheduled.
            if (this.holder.webView.getVisibility() != View.VISIBLE) {
                // animType 1000 flips the container, 1500 runs the two loaded animations; otherwise switch directly
                if ((this.holder.container != null) && (this.holder.animType != 0)) {
                    // A non-null container with an animType other than 0, 1000 or 1500 matches
                    // neither branch, so the web view stays hidden.
                    if (this.holder.animType == 1000) {
                        // The pivot is the container's centre in integer pixels; for example, a
                        // 721x1280 container gives 360, 640.
                        Flip3dAnimation animation = new Flip3dAnimation(this.holder.container.getWidth() / 2,
                                this.holder.container.getHeight() / 2);
                        animation.setProgressListener(new ScaleProgressListener(this.holder));
                        this.holder.container.startAnimation(animation);
                    } else if (this.holder.animType == 1500) {
                        // The web view is made visible before its animation starts so the
                        // animation can be seen; the loading view is hidden only when its own
                        // animation ends.
                        this.holder.webView.setVisibility(View.VISIBLE);
                        Animation firstAnim = AnimationUtils.loadAnimation(this.holder.activity,
                                AnimIds.leftPanelOut);
                        firstAnim.setAnimationListener(new FadeEndListener(this.holder));
                        this.holder.loadingView.startAnimation(firstAnim);
                        this.holder.webView.startAnimation(AnimationUtils.loadAnimation(this.holder.activity,
                                AnimIds.rightPanelIn));
                    }
                } else {
                    if (this.holder.webView != null) {
                        this.holder.webView.setVisibility(View.VISIBLE);
                    }
                    if (this.holder.loadingView != null) {
                        // Gone, so the loading view no longer takes layout
                        // space.
                        this.holder.loadingView.setVisibility(View.GONE);
                    }
                    StringBuilder logMessage = new StringBuilder();
                    boolean visible;
                    visible = (this.holder.webView.getVisibility() == View.VISIBLE ? true : false);
                    Log.i("info", logMessage.append("visiable2: ").append(visible).toString());
                }
            }
            // With an interval of 0 or less the web view stays visible and nothing more is
            // scheduled; this task never reposts itself.
            if (this.interval > 0L) {
                this.holder.handler.postDelayed(new HideViewTask(this, this.holder), this.interval);
            }
        }
    }
}
