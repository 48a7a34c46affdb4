/*
 * ViewPager that can stop taking touch gestures away from its children on every page but the
 * first, gated by the activity's shared canPagerScroll flag.
 */
package com.zenranix.jiakao.android.kemu2;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

final class InterceptViewPager extends ViewPager {
    final MainActivity activity;

    public InterceptViewPager(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // On page 0 interception always follows ViewPager's default; on other pages an ACTION_UP
        // resets canPagerScroll to true, so a block lasts at most until the finger lifts.
        if (getCurrentItem() != 0) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                activity.canPagerScroll = true;
            }
            if (!activity.canPagerScroll) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
