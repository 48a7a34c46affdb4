/*
 * One-shot thread that sends a GET request to its URL through HttpUtils and logs the response. An
 * empty URL is skipped, and errors are printed rather than propagated.
 */
package cn.callalin.android.common.message;

import android.util.Log;

import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.HttpUtils;

final class TrackUrlThread extends Thread {

	private final String url;

	TrackUrlThread(String url) {
		this.url = url;
	}

	@Override
	public final void run() {
		try {
			// Skipping an empty URL means trackUrl can be called with no URL without starting a
			// request.
			if (CommonUtils.isNotEmpty(url)) {
				String result = HttpUtils.get(url);
				Log.i("info", "trackUrl: " + url + "----" + result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
