/*
 * Save handler on the share-settings detail screen: it writes a preference through
 * CommonUtils.putPrefString with microblogName, the account type and an empty string, then reports
 * RESULT_OK and closes.
 */
package com.zenranix.jiakao.android.kemu2;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.common.util.CommonUtils;

final class MicroblogSaveListener implements View.OnClickListener {

    final ShareSettingDetail detail;
    private final String accountType;

    MicroblogSaveListener(ShareSettingDetail detail, String accountType) {
        this.detail = detail;
        this.accountType = accountType;
    }

    @Override
    public final void onClick(View v) {
        CommonUtils.putPrefString("microblogName", accountType, "");
        // The result is set before finish so the caller receives RESULT_OK.
        detail.setResult(Activity.RESULT_OK);
        detail.finish();
    }

}
