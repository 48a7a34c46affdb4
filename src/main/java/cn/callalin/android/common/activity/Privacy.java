/*
 * Activity that shows the privacy agreement read from the asset activity/privacy.txt, with
 * carriage returns removed and the app name filled in. It reports the page to PageStatHelper on
 * pause and on resume.
 */
package cn.callalin.android.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cn.callalin.android.common.LayoutIds;
import cn.callalin.android.common.ViewIds;
import cn.callalin.android.common.util.DeviceInfo;
import cn.callalin.android.common.util.FileUtils;
import cn.callalin.android.common.util.PageStatHelper;

/**
 * 隐私协议
 * 
 */
public class Privacy extends Activity
{
	/**
	 * The text is held in a static field, so the asset is read and processed once per process and
	 * reused by later instances.
	 */
	private static String privacyText;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.privacy);

		if (privacyText == null)
		{
			privacyText = FileUtils.readAsset("activity/privacy.txt");
			privacyText = privacyText.replace("\r", ""); // 替换奇怪的换行符
			privacyText = privacyText.replace("${APP_NAME}", DeviceInfo.getAppName());
		}
		TextView privacyView = (TextView) findViewById(ViewIds.privacyText);
		privacyView.setText(privacyText);

		// 返回
		((Button) findViewById(ViewIds.titleBack)).setOnClickListener(new PrivacyCloseListener(Privacy.this));
	}

	@Override
	public void onPause()
	{
		super.onPause();
		PageStatHelper.getInstance().onPause(Privacy.this, "隐私协议");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		PageStatHelper.getInstance().onResume(Privacy.this, "隐私协议");
	}
}
