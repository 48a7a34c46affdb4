/*
 * Cancel button handler for a message dialog that carries its own title. It forwards the context,
 * id, JSON and title to the center's cancel action, then dismisses the dialog it was built for.
 */
package cn.callalin.android.common.message;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import org.json.JSONObject;

final class CancelClickListener implements View.OnClickListener {
    final MessageCenter3 center;
    private final Context context;
    private final String msgId;
    private final JSONObject json;
    private final String title;
    private final Dialog dialog;

    CancelClickListener(MessageCenter3 center, Context context, String msgId, JSONObject json, String title, Dialog dialog) {
        this.center = center;
        this.context = context;
        this.msgId = msgId;
        this.json = json;
        this.title = title;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        center.doActionCancel(context, msgId, json, title);
        // This is skipped if the cancel action throws, which leaves the dialog showing.
        dialog.dismiss();
    }
}
