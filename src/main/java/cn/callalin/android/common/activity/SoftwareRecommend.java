/*
 * Activity that lists recommended apps. Each of the four apps opens through its own listener
 * class, and the title's back button gets a RecommendCloseListener.
 */
package cn.callalin.android.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View.OnClickListener;

import cn.callalin.android.common.LayoutIds;
import cn.callalin.android.common.ViewIds;

/**
 * 推荐安装软件
 * 
 */
public class SoftwareRecommend extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.softwareRecommend);

		findViewById(ViewIds.titleBack).setOnClickListener(
				new RecommendCloseListener(this));
		OnClickListener openFirstListener = new OpenFirstLinkListener(this);
		OnClickListener openSecondListener = new OpenSecondLinkListener(this);
		OnClickListener openThirdListener = new OpenThirdLinkListener(this);
		OnClickListener openFourthListener = new OpenFourthLinkListener(this);
		// The first and second apps each have two clickable views that share one listener. The
		// third and fourth apps have only their entry view.
		findViewById(ViewIds.firstAppEntry).setOnClickListener(openFirstListener);
		findViewById(ViewIds.firstAppLink).setOnClickListener(openFirstListener);
		findViewById(ViewIds.thirdAppEntry).setOnClickListener(openThirdListener);
		findViewById(ViewIds.secondAppEntry).setOnClickListener(openSecondListener);
		findViewById(ViewIds.secondAppLink).setOnClickListener(openSecondListener);
		findViewById(ViewIds.fourthAppEntry).setOnClickListener(openFourthListener);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
