/*
 * Click listener that closes the SoftwareRecommend screen by calling finish on the activity it was
 * built with.
 */
package cn.callalin.android.common.activity;

import android.view.View;

final class RecommendCloseListener implements View.OnClickListener {
    final SoftwareRecommend softwareRecommend;

    RecommendCloseListener(SoftwareRecommend softwareRecommend) {
        this.softwareRecommend = softwareRecommend;
    }

    @Override
    public final void onClick(View view) {
        softwareRecommend.finish();
    }
}
