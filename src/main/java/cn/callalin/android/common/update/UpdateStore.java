package cn.callalin.android.common.update;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.common.location.LocationContext;

/**
 * 功能：保存更新检查的配置，存放在 SharedPreferences 中；构造时读出上次保存的值，save() 写回。
 */
final class UpdateStore {
	private static final String PREF_NAME = "update_config";

	boolean forceUpdate;
	String forceTitle;
	String forceContent;
	String forceUrl;
	int forceUpdateType;
	int versionCode;
	String storedVersion;
	String toStoredVersion;
	long lastUpdateTime;
	String lastUpdateDate;
	int dayInterval;
	String packageKey;
	String payload;

	UpdateStore() {
		SharedPreferences prefs = getPreferences();
		forceUpdate = prefs.getBoolean("forceUpdate", false);
		forceTitle = prefs.getString("forceTitle", "");
		forceContent = prefs.getString("forceContent", "");
		forceUrl = prefs.getString("forceUrl", "");
		forceUpdateType = prefs.getInt("forceUpdateType", 0);
		versionCode = prefs.getInt("versionCode", 0);
		storedVersion = prefs.getString("storedVersion", "");
		toStoredVersion = prefs.getString("toStoredVersion", "");
		lastUpdateTime = prefs.getLong("lastUpdateTime", -1);
		lastUpdateDate = prefs.getString("lastUpdateDate", "");
		dayInterval = prefs.getInt("dayInterval", 0);
		packageKey = prefs.getString("packageKey", "");
		payload = prefs.getString("payload", "");
	}

	private static SharedPreferences getPreferences() {
		return LocationContext.getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	final void save() {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putBoolean("forceUpdate", forceUpdate);
		editor.putString("forceTitle", forceTitle);
		editor.putString("forceContent", forceContent);
		editor.putString("forceUrl", forceUrl);
		editor.putInt("forceUpdateType", forceUpdateType);
		editor.putInt("versionCode", versionCode);
		editor.putString("storedVersion", storedVersion);
		editor.putString("toStoredVersion", toStoredVersion);
		editor.putLong("lastUpdateTime", lastUpdateTime);
		editor.putString("lastUpdateDate", lastUpdateDate);
		editor.putInt("dayInterval", dayInterval);
		editor.putString("packageKey", packageKey);
		editor.putString("payload", payload);
		editor.commit();
	}
}
