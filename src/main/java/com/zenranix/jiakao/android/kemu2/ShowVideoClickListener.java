/*
 * Asks the WebActivity to show its video when the attached view is clicked.
 */
package com.zenranix.jiakao.android.kemu2;

import android.view.View;

final class ShowVideoClickListener
        implements View.OnClickListener {
    final WebActivity activity;

    ShowVideoClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showVideo();
    }
}
