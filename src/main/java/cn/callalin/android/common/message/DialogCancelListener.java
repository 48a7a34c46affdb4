package cn.callalin.android.common.message;

import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONObject;

/**
 * Cancel counterpart of DialogOkListener. It performs no dismiss, because the dialog closes on its
 * own.
 */
final class DialogCancelListener implements DialogInterface.OnClickListener {
    final MessageCenter3 center;
    private final Context context;
    private final String nId;
    private final JSONObject json;
    private final String id;

    DialogCancelListener(MessageCenter3 center, Context context, String nId, JSONObject json, String id) {
        this.center = center;
        this.context = context;
        this.nId = nId;
        this.json = json;
        this.id = id;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        center.doActionCancel(context, nId, json, id);
    }
}
