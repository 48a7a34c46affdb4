/*
 * Animation listener that removes the holder's loading view from layout when its animation ends.
 * PeriodicToggleTask attaches it to the loading view's first animation in its 1500 reveal.
 */
package cn.callalin.android.common.activity.utils;

import android.view.View;
import android.view.animation.Animation;

final class FadeEndListener implements Animation.AnimationListener {
    private final NavigationState holder;

    FadeEndListener(NavigationState holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.holder.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
