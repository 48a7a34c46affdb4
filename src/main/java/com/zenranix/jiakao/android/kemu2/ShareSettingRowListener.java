package com.zenranix.jiakao.android.kemu2;

import android.view.View;

/**
 * There is one listener per row; it keeps the screen and that row's account type, and hands each
 * tap to openAccount.
 */
final class ShareSettingRowListener implements View.OnClickListener {
    final ShareSetting setting;
    private final String type;

    ShareSettingRowListener(ShareSetting setting, String type) {
        this.setting = setting;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        setting.openAccount(type);
    }
}
