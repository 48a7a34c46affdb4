/*
 * Click handler that jumps the main activity's pager back to its first page, index 0.
 */
package com.zenranix.jiakao.android.kemu2;

import android.view.View;

final class FirstPageListener implements View.OnClickListener {
    final MainActivity activity;

    FirstPageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.pager.setCurrentItem(0);
    }
}
