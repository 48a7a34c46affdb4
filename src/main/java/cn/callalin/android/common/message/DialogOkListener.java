package cn.callalin.android.common.message;

import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONObject;

/**
 * Button listener for a standard dialog. The dialog closes on its own, so there is no dismiss
 * here.
 */
final class DialogOkListener implements DialogInterface.OnClickListener {
    final MessageCenter3 center;
    private final Context context;
    private final String nId;
    private final JSONObject json;
    private final String id;

    DialogOkListener(MessageCenter3 center, Context context, String nId, JSONObject json, String id) {
        this.center = center;
        this.context = context;
        this.nId = nId;
        this.json = json;
        this.id = id;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        center.doActionOk(context, nId, json, id);
    }
}
