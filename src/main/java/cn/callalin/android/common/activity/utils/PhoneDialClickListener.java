/*
 * Click listener for one row of the phone list dialog. It dials the pair's second element through
 * CallManager with every hyphen removed, so "400-123-4567" becomes "4001234567", passes source
 * along, and then dismisses the dialog.
 */
package cn.callalin.android.common.activity.utils;

import android.app.Dialog;
import android.view.View;

import cn.callalin.android.common.call.CallManager;
import cn.callalin.android.common.util.Pair;

final class PhoneDialClickListener implements View.OnClickListener {
    private final Pair item;
    private final String source;
    private final Dialog dialog;

    PhoneDialClickListener(Pair item, String source, Dialog dialog) {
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
