/*
 * Hides the given view when clicked and sets the application-wide tips flag in MyApplication to
 * false.
 */
package com.zenranix.jiakao.android.kemu2;

import android.view.View;

import com.zenranix.jiakao.android.kemu2.data.MyApplication;

final class CloseAdClickListener
        implements View.OnClickListener {
    final WebActivity activity;
    private final View view;

    CloseAdClickListener(WebActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        this.view.setVisibility(View.GONE);
        MyApplication.getInstance().setTipsShown(false);
    }
}
