/*
 * Holds the app's remote config text, a list of pattern strings taken from it, and a tips flag,
 * all kept in the "settingShare" preferences. The single instance loads all three from preferences
 * on first getInstance. setConfig replaces the text, and replaces the list too when the text
 * yields a non-empty one. Nothing reaches storage until save writes all three back, with the list
 * stored as one comma-joined string and split again on load.
 */
package com.zenranix.jiakao.android.kemu2.data;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppConfig {
    /**
     * Created lazily by getInstance; the constructor calls MyApplication.getInstance(), so the
     * application must have run onCreate first.
     */
    private static AppConfig instance;
    private String config;
    private ArrayList whiteList;
    private boolean showTips;

    private AppConfig() {
        SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences("settingShare", Context.MODE_PRIVATE);
        this.config = sharedPreferences.getString("config", "");
        // An empty stored string gives a null list rather than an empty one.
        this.whiteList = splitWhiteList(sharedPreferences.getString("formInjectWhiteList", ""));
        this.showTips = sharedPreferences.getBoolean("showTips", false);
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Returns null for a blank json, otherwise a list of the strings in the array found under
     * data.<key>. When that value is blank, a built-in default array of three patterns is used
     * instead. Any parse failure, including a missing "data" object, is caught and returns the
     * entries added so far, usually none.
     */
    private static ArrayList parseJsonList(String json, String key) {
        ArrayList list = null;
        if (CommonUtils.isNotBlank(json)) {
            list = new ArrayList();
            try {
                String listJson = new JSONObject(json).optJSONObject("data").optString(key);
                if (CommonUtils.isBlank(listJson)) {
                    listJson = "[\".*appvendor\\.example.*\",\".*examguide\\.example.*\",\".*parentco\\.example.*\"]";
                }
                JSONArray jsonArray = new JSONArray(listJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.getString(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    private static ArrayList splitWhiteList(String whiteList) {
        ArrayList list = null;
        if (CommonUtils.isNotBlank(whiteList)) {
            list = new ArrayList();
            // Example: "a,b" gives ["a","b"]; entries are not trimmed.
            String[] items = whiteList.split(",");
            for (String item : items) {
                list.add(item);
            }
        }
        return list;
    }

    public final void setConfig(String config) {
        this.config = config;
        ArrayList jsonWhiteList = parseJsonList(config, "webview_forminject_whitelist");
        // An empty or null result keeps the previous list, so a config that fails to parse does
        // not wipe it.
        if (CommonUtils.isNotEmpty(jsonWhiteList)) {
            this.whiteList = jsonWhiteList;
        }
    }

    public final void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }

    public final void save() {
        SharedPreferences.Editor edit = MyApplication.getInstance().getSharedPreferences("settingShare", Context.MODE_PRIVATE).edit();
        edit.putString("config", this.config);
        StringBuilder stringBuilder = new StringBuilder();
        if (CommonUtils.isNotEmpty(this.whiteList)) {
            Iterator it = this.whiteList.iterator();
            while (it.hasNext()) {
                stringBuilder.append((String) it.next()).append(",");
            }
            // Drops the trailing comma: ["a","b"] builds "a,b," and stores "a,b"; a null or empty
            // list stores "".
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        edit.putString("formInjectWhiteList", stringBuilder.toString());
        edit.putBoolean("showTips", this.showTips);
        // commit writes synchronously and returns only after the write has finished.
        edit.commit();
    }

    public final String getConfig() {
        return this.config;
    }

    public final ArrayList getWhiteList() {
        return this.whiteList;
    }

    public final boolean isShowTips() {
        return this.showTips;
    }
}
