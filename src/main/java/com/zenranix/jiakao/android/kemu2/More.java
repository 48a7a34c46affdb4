package com.zenranix.jiakao.android.kemu2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.callalin.android.common.activity.FeedBack;
import cn.callalin.android.common.activity.Privacy;
import cn.callalin.android.common.activity.SoftwareRecommend;
import cn.callalin.android.common.update.UpdateManager;

public class More extends Activity implements View.OnClickListener {
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        setContentView(R.layout.more_option);
        // Boolean resources decide per build which rows show, and GONE also removes their space.
        findViewById(R.id.option_line_sjbb_wrap).setVisibility(getResources().getBoolean(R.bool.showSJ) ? View.VISIBLE : View.GONE);
        findViewById(R.id.option_line_jptj_wrap).setVisibility(getResources().getBoolean(R.bool.showJP) ? View.VISIBLE : View.GONE);
        // The market row and its line show only where a market app can open the app's page.
        if (marketIntent().resolveActivity(getPackageManager()) == null) {
            findViewById(R.id.option_view_in_market).setVisibility(View.GONE);
            findViewById(R.id.option_view_in_market_line).setVisibility(View.GONE);
        }

        findViewById(R.id.option_message_center).setOnClickListener(this);
        findViewById(R.id.option_view_in_market).setOnClickListener(this);
        findViewById(R.id.option_sjbb).setOnClickListener(this);
        findViewById(R.id.option_jptj).setOnClickListener(this);
        findViewById(R.id.option_feed_back).setOnClickListener(this);
        findViewById(R.id.option_check_update).setOnClickListener(this);
        findViewById(R.id.option_privacy).setOnClickListener(this);
        findViewById(R.id.option_about).setOnClickListener(this);
        findViewById(R.id.option_share_setting).setOnClickListener(this);
        findViewById(R.id.option_share).setOnClickListener(this);
    }

    private Intent marketIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
    }

    @Override
    public void onClick(View view) {
        // Ids are compared with if/else, which still works where resource ids are not compile-time
        // constants.
        int id = view.getId();
        if (id == R.id.option_view_in_market) {
            startActivity(marketIntent());
        } else if (id == R.id.option_sjbb || id == R.id.option_jptj) {
            startActivity(new Intent(this, SoftwareRecommend.class));
        } else if (id == R.id.option_feed_back) {
            startActivity(new Intent(this, FeedBack.class));
        } else if (id == R.id.option_check_update) {
            UpdateManager.getInstance().checkForUpdate(this, handler);
        } else if (id == R.id.option_privacy) {
            startActivity(new Intent(this, Privacy.class));
        } else if (id == R.id.option_message_center) {
            startActivity(new Intent(this, MessageActivity.class));
        } else if (id == R.id.option_about) {
            startActivity(new Intent(this, About.class));
        } else if (id == R.id.option_share_setting) {
            startActivity(new Intent(this, ShareSetting.class));
        } else if (id == R.id.option_share) {
            // With null text and no image, the chooser falls back to defaultText and withImage is
            // false.
            Share.openChooser(this, null, null);
        }
    }
}
