/*
 * Click listener that closes the FeedBack activity by calling its finish method.
 */
package cn.callalin.android.common.activity;

import android.view.View;

final class FeedBackFinishListener implements View.OnClickListener {
	final FeedBack feedBack;

	FeedBackFinishListener(FeedBack feedBack) {
		this.feedBack = feedBack;
	}

	@Override
	public final void onClick(View v) {
		this.feedBack.finish();
	}
}
