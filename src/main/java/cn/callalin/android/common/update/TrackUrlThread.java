/*
 * Background thread that sends an HTTP GET to a tracking URL and logs the response, keeping the
 * request off the caller's thread.
 */
package cn.callalin.android.common.update;

import android.util.Log;

import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.HttpUtils;

final class TrackUrlThread extends Thread {
    final UpdateChecker owner;
    private final String url;

    TrackUrlThread(UpdateChecker owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            // Blank URLs are skipped, and any failure is only printed, never rethrown.
            if (CommonUtils.isNotBlank(url)) {
                Log.i("info", "trackurl: " + HttpUtils.get(url));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
