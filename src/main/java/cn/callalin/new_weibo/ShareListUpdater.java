/*
 * Background thread that fetches the share content list over HTTP. When the JSON response has
 * success set to true, it stores the data array as a string in the shareSDK_ShareName preferences,
 * together with the update time in milliseconds.
 */
package cn.callalin.new_weibo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.callalin.android.common.activity.utils.AppParams;
import cn.callalin.android.common.location.LocationContext;
import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.HttpUtils;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 更新分享内容列表
 * 
 */
final class ShareListUpdater extends Thread {

	@Override
	public void run() {
		try {
			StringBuilder urlSb = new StringBuilder(
					"http://share-api.example/api/open/share/get.htm");
			AppParams.appendParams(urlSb, "4.3", true);
			String resultStr = HttpUtils.get(urlSb.toString());
			JSONObject jsonObj = new JSONObject(resultStr);
			if (jsonObj.optBoolean("success")) {
				JSONArray data = jsonObj.optJSONArray("data");
				Log.i("info", "share list: " + data.toString());
				CommonUtils.putPrefString("shareSDK_ShareName",
						"shareSDK_shareContent", data.toString());
				// The timestamp is written only after a successful fetch, so it records the last
				// successful update.
				long time = Calendar.getInstance().getTimeInMillis();
				SharedPreferences preferences = LocationContext
						.getApplication().getSharedPreferences(
								"shareSDK_ShareName", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putLong("shareSDK_lastUpdateTime", time);
				editor.commit();
			}
		} catch (Exception e) {
			// Request and parse failures are only printed; nothing is stored for them.
			e.printStackTrace();
		}
	}
}
