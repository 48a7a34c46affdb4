package cn.callalin.android.common.message;

import android.content.DialogInterface;
import android.util.Log;

import org.json.JSONObject;

/**
 * Records the show, the show count and the last show time for this title, then fires the OK
 * tracking URL and the show action taken from the message JSON.
 */
final class ShowListener implements DialogInterface.OnShowListener {
    final MessageCenter3 center;
    private final String title;
    private final String msg;

    ShowListener(MessageCenter3 center, String title, String msg) {
        this.center = center;
        this.title = title;
        this.msg = msg;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        MessageStore.recordShow(title);
        MessageStore.updateShowCount(title);
        MessageStore.updateLastShowTime(title);
        // If msg is not valid JSON, the error is only printed. The show bookkeeping above has
        // already been recorded.
        try {
            JSONObject json = new JSONObject(msg);
            JSONObject ok = json.optJSONObject("ok");
            JSONObject show = json.optJSONObject("show");

            // The tracking URL is fired only when an "ok" object is present. A missing "trackurl"
            // passes an empty string.
            if (ok != null) {
                String url = ok.optString("trackurl");
                Log.i("info", "trackUrl: " + url);
                MessageUtils.trackUrl(url);
            }

            center.doActionShow(show);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
