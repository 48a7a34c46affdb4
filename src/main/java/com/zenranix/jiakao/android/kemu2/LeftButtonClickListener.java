/*
 * Sends clicks on the attached view to the activity's doButtonLeft, so the behaviour is defined in
 * BaseActivity.
 */
package com.zenranix.jiakao.android.kemu2;

import android.view.View;

final class LeftButtonClickListener
        implements View.OnClickListener {
    final BaseActivity activity;

    LeftButtonClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.doButtonLeft();
    }
}
