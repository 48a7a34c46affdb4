/*
 * Click handler for the cancel button of the activity-hosted message dialog. It forwards the
 * captured activity, id and JSON to the center's cancel action, then closes the dialog.
 */
package cn.callalin.android.common.message;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.json.JSONObject;

/**
 * Cancel counterpart of ActivityOkClickListener. The id again fills both the id and the title
 * arguments.
 */
final class ActivityCancelClickListener implements View.OnClickListener {
    final MessageCenter3 center;
    private final Activity activity;
    private final String msgId;
    private final JSONObject json;
    private final Dialog dialog;

    ActivityCancelClickListener(MessageCenter3 center, Activity activity, String msgId, JSONObject json, Dialog dialog) {
        this.center = center;
        this.activity = activity;
        this.msgId = msgId;
        this.json = json;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        center.doActionCancel(activity, msgId, json, msgId);
        // This runs only after doActionCancel returns, so an exception thrown there leaves the
        // dialog on screen.
        dialog.dismiss();
    }
}
