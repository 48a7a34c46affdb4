/*
 * Forwards a click on the title bar back button to FeedBack.returnToPreviousActivity, so it leaves
 * the page the same way the back key does.
 */
package cn.callalin.android.common.feedback;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final FeedBack feedBack;

    BackClickListener(FeedBack feedBack) {
        this.feedBack = feedBack;
    }

    @Override
    public final void onClick(View v) {
        feedBack.returnToPreviousActivity();
    }
}
