package com.zenranix.jiakao.android.kemu2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.callalin.new_weibo.WeiboUtils;

public class ShareSettingDetail extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_setting_detail);
        // ShareSettingRowListener's openAccount starts this screen only for an account that
        // already has a nickname, and it passes the type under "type".
        String type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.share_setting_detail_txt)).setText("已绑定：" + WeiboUtils.getNickname(type));
        findViewById(R.id.share_setting_detail_btn).setOnClickListener(new MicroblogSaveListener(this, type));
    }
}
