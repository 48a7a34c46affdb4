/*
 * Dials the pair's second element through CallManager with all hyphens stripped, so "400-123-4567"
 * becomes "4001234567", tags the call with source, and dismisses the dialog only after the call
 * request.
 */
package cn.callalin.android.common.activity.utils;

import android.app.Dialog;
import android.view.View;

import cn.callalin.android.common.call.CallManager;
import cn.callalin.android.common.util.Pair;

final class PhoneDialDismissListener implements View.OnClickListener {
    private final Pair item;
    private final String source;
    private final Dialog dialog;

    PhoneDialDismissListener(Pair item, String source, Dialog dialog) {
        this.item = item;
        this.source = source;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        CallManager.getInstance().call(
                ((String) this.item.second).replace("-", ""),
                this.source);
        this.dialog.dismiss();
    }
}
