package com.zenranix.jiakao.android.kemu2;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.common.util.CommonUtils;

final class MicroblogSaveListener implements View.OnClickListener {

    final ShareSettingDetail detail;
    private final String microblogName;

    MicroblogSaveListener(ShareSettingDetail detail, String microblogName) {
        this.detail = detail;
        this.microblogName = microblogName;
    }

    @Override
    public final void onClick(View v) {
        CommonUtils.putPrefString("microblogName", microblogName, "");
        detail.setResult(Activity.RESULT_OK);
        detail.finish();
    }

}
