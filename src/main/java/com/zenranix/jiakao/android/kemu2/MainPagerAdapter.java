/*
 * Pager adapter that serves the main activity's pre-built page views from viewList, adding a page
 * to the pager when it is instantiated and removing it when destroyed. The view itself is the page
 * key, so isViewFromObject is a plain identity check.
 */
package com.zenranix.jiakao.android.kemu2;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

final class MainPagerAdapter extends PagerAdapter {
    final MainActivity activity;

    MainPagerAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager viewPager = (ViewPager) container;
        viewPager.removeView(activity.viewList.get(position));
    }

    @Override
    public final int getCount() {
        return activity.viewList.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ViewPager viewPager = (ViewPager) container;
        // A view can have only one parent, so destroyItem must have removed it before the pager
        // asks for the same position again.
        viewPager.addView(activity.viewList.get(position), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        return activity.viewList.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
