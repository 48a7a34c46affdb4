/*
 * OK handler for a dialog button. It passes the captured context, id, JSON and title to the
 * center's OK action.
 */
package cn.callalin.android.common.message;

import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONObject;

final class DialogOkListener implements DialogInterface.OnClickListener {
    final MessageCenter3 center;
    private final Context context;
    private final String msgId;
    private final JSONObject json;
    private final String title;

    DialogOkListener(MessageCenter3 center, Context context, String msgId, JSONObject json, String title) {
        this.center = center;
        this.context = context;
        this.msgId = msgId;
        this.json = json;
        this.title = title;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index in which is ignored. No dismiss call is made here, unlike
        // OkClickListener.
        center.doActionOk(context, msgId, json, title);
    }
}
