/*
 * Closes the WebActivity when the attached view is clicked.
 */
package com.zenranix.jiakao.android.kemu2;

import android.view.View;

final class FinishClickListener
        implements View.OnClickListener {
    final WebActivity activity;

    FinishClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
