/*
 * Cancel handler for a dialog button. It passes the captured context, id, JSON and title to the
 * center's cancel action.
 */
package cn.callalin.android.common.message;

import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONObject;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    final MessageCenter3 center;
    private final Context context;
    private final String msgId;
    private final JSONObject json;
    private final String title;

    DialogCancelListener(MessageCenter3 center, Context context, String msgId, JSONObject json, String title) {
        this.center = center;
        this.context = context;
        this.msgId = msgId;
        this.json = json;
        this.title = title;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored. Unlike the View click listeners, this listener never
        // dismisses the dialog itself.
        center.doActionCancel(context, msgId, json, title);
    }
}
