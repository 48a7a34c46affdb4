/*
 * Closes the MainActivity when the attached view is clicked.
 */
package com.zenranix.jiakao.android.kemu2;

import android.view.View;

final class MainFinishClickListener
        implements View.OnClickListener {
    final MainActivity activity;

    MainFinishClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
