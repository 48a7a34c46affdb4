package com.zenranix.jiakao.android.kemu2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.callalin.new_weibo.WeiboUtils;

public class ShareSetting extends Activity {
    /**
     * The three arrays run in parallel: index i of TYPES, ROWS and TEXTS is one account, so they
     * must keep the same order and the same length.
     */
    private static final String[] TYPES = {Share.SINA, Share.QQ, Share.RENREN};
    private static final int[] ROWS = {R.id.share_setting_sina, R.id.share_setting_qq, R.id.share_setting_renren};
    private static final int[] TEXTS = {R.id.share_txt_sina, R.id.share_txt_qq, R.id.share_txt_renren};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_setting);
        for (int i = 0; i < TYPES.length; i++) {
            // Each row's listener gets that row's account type, so a tap opens only that account.
            findViewById(ROWS[i]).setOnClickListener(new ShareSettingRowListener(this, TYPES[i]));
        }
        refreshBindState();
    }

    // Each account shows its nickname, or that it is not bound.
    void refreshBindState() {
        for (int i = 0; i < TYPES.length; i++) {
            String nickname = WeiboUtils.getNickname(TYPES[i]);
            ((TextView) findViewById(TEXTS[i])).setText(nickname == null ? "未绑定" : nickname);
        }
    }

    // An unbound account is bound; a bound one opens its detail, where it can be unbound.
    final void openAccount(String type) {
        // A null nickname means unbound, both here and in refreshBindState.
        if (WeiboUtils.getNickname(type) == null) {
            WeiboUtils.bindWeibo(type, this, new WeiboBindCallback(this));
        } else {
            Intent intent = new Intent(this, ShareSettingDetail.class);
            intent.putExtra("type", type);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result refreshes the labels; a cancelled result, such as leaving with Back,
        // leaves them as they were.
        if (resultCode == RESULT_OK) {
            refreshBindState();
        }
    }
}
