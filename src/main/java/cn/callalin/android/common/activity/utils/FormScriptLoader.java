/*
 * Downloads a script on its own thread and caches it in shared preferences.
 */
package cn.callalin.android.common.activity.utils;

import java.io.IOException;

import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.HttpUtils;

final class FormScriptLoader extends Thread {

	public final void run() {
		try {
			String script = HttpUtils
					.get("https://static.app-host.example/asserts/javascript/utils/form-inject.min.js");

			// A response is stored only if it is non-blank and contains "(function". On an
			// IOException the previous cached value stays.
			if ((CommonUtils.isNotBlank(script))
					&& (script.contains("(function"))) {
				CommonUtils.putPrefString("form_js_share_name",
						"form_js_share_key", script);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
