/*
 * Click handler that moves the main pager to the page after pageIndex, so a button built with
 * index 0 opens page 1.
 */
package com.zenranix.jiakao.android.kemu2;

import android.util.Log;
import android.view.View;

final class PageButtonListener implements View.OnClickListener {

    final MainActivity activity;

    private final int pageIndex;

    PageButtonListener(MainActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void onClick(View view) {
        Log.i("info", "on click : " + pageIndex + "1");
        activity.pager.setCurrentItem(pageIndex + 1);
    }

}
