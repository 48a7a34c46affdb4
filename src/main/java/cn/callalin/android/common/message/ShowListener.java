package cn.callalin.android.common.message;

import android.content.DialogInterface;
import android.util.Log;

import org.json.JSONObject;

/**
 * Records the show, the show count and the last show time for this message, then fires the OK
 * tracking URL and the show action taken from the message JSON.
 */
final class ShowListener implements DialogInterface.OnShowListener {
    final MessageCenter3 center;
    private final String msgId;
    private final String action;

    ShowListener(MessageCenter3 center, String msgId, String action) {
        this.center = center;
        this.msgId = msgId;
        this.action = action;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        MessageStore.recordShow(msgId);
        MessageStore.updateShowCount(msgId);
        MessageStore.updateLastShowTime(msgId);
        // If action is not valid JSON, the error is only printed. The show bookkeeping above has
        // already been recorded.
        try {
            JSONObject json = new JSONObject(action);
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
