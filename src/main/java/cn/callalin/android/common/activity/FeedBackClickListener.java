/*
 * Click listener that starts a feedback submission by calling FeedBack.submit on its activity.
 */
package cn.callalin.android.common.activity;

import android.view.View;

final class FeedBackClickListener implements View.OnClickListener {
    final FeedBack feedBack;

    FeedBackClickListener(FeedBack feedBack) {
        this.feedBack = feedBack;
    }

    @Override
    public final void onClick(View view) {
        FeedBack.submit(feedBack);
    }
}
