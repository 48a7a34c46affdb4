/*
 * Click handler for the cancel button that only finishes the given ShareSDKUIActivity and starts
 * no share.
 */
package cn.callalin.new_weibo;

import android.view.View;

/**
 * 取消按钮点击响应
 * 
 */
final class CancelClickListener implements View.OnClickListener {

	final ShareSDKUIActivity activity;

	CancelClickListener(ShareSDKUIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}

}
