/*
 * Bind result handler for the share settings screen: it refreshes the shown bind state first, then
 * shows a success toast if a nickname came back and a failure toast if it is blank.
 */
package com.zenranix.jiakao.android.kemu2;

import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.new_weibo.BindCallback;

final class WeiboBindCallback implements BindCallback {

    final ShareSetting setting;

    WeiboBindCallback(ShareSetting setting) {
        this.setting = setting;
    }

    @Override
    public final void onNicknameReceived(String nickname) {
        setting.refreshBindState();
        if (CommonUtils.isNotBlank(nickname)) {
            CommonUtils.showToast(setting, "绑定成功！");
        } else {
            CommonUtils.showToast(setting, "绑定失败！");
        }
    }
}
