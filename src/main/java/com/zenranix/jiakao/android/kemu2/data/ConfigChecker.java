/*
 * Background thread that requests the config check endpoint with the common query parameters
 * appended. Only when the response JSON has result set to true does it hand the whole response to
 * AppConfig and save it. Network and parse failures are printed and otherwise ignored.
 */
package com.zenranix.jiakao.android.kemu2.data;

import android.util.Log;

import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.HttpUtils;

import org.json.JSONObject;

final class ConfigChecker extends Thread {
    final MyApplication application;

    ConfigChecker(MyApplication application) {
        this.application = application;
    }

    @Override
    public final void run() {
        StringBuilder checkUrl = new StringBuilder("https://config.appvendor.example/api/open/config/check.htm");
        CommonUtils.appendCommonParams(checkUrl, false);
        try {
            String response = HttpUtils.get(checkUrl.toString());
            if (CommonUtils.isNotBlank(response) && new JSONObject(response).optBoolean("result")) {
                Log.i("info", response);
                AppConfig.getInstance().setConfig(response);
                AppConfig.getInstance().save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
