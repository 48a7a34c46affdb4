/*
 * Keeps the main screen's title in step with the ViewPager by passing each newly selected page
 * index to refreshTitle; scroll progress and state changes are ignored.
 */
package com.zenranix.jiakao.android.kemu2;

import android.support.v4.view.ViewPager;

final class TitlePageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    TitlePageChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageSelected(int position) {
        this.activity.refreshTitle(position);
    }
}
