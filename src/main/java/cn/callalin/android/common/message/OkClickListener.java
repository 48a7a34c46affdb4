/*
 * Click handler for the OK button of a titled message dialog. It forwards the context, id, JSON
 * and title to the center's OK action, then dismisses the dialog.
 */
package cn.callalin.android.common.message;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import org.json.JSONObject;

final class OkClickListener implements View.OnClickListener {
    final MessageCenter3 center;
    private final Context context;
    private final String msgId;
    private final JSONObject json;
    private final String title;
    private final Dialog dialog;

    OkClickListener(MessageCenter3 center, Context context, String msgId, JSONObject json, String title, Dialog dialog) {
        this.center = center;
        this.context = context;
        this.msgId = msgId;
        this.json = json;
        this.title = title;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        center.doActionOk(context, msgId, json, title);
        // Dismissal happens only after doActionOk returns normally.
        dialog.dismiss();
    }
}
