/*
 * Handles a tap on a phone entry in an ad dialog. It passes the pair's second value, with dashes
 * removed, and the event key to CallManager, dismisses the dialog, then reports onAdClicked.
 */
package cn.callalin.android.common.activity.utils;

import android.app.Dialog;
import android.view.View;

import cn.callalin.android.common.call.CallManager;

final class AdDialogStatsClickListener implements View.OnClickListener {
    final AdUtils adUtils;
    private final Dialog dialog;
    private final String eventKey;
    private final ValuePair pair;

    AdDialogStatsClickListener(AdUtils adUtils2, ValuePair pair, String eventKey, Dialog dialog2) {
        this.adUtils = adUtils2;
        this.pair = pair;
        this.eventKey = eventKey;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View view) {
        // second must hold a String or the cast throws; "12-34" becomes "1234".
        CallManager.getInstance().call(((String) pair.second).replace("-", ""), eventKey);
        dialog.dismiss();
        if (adUtils.listener != null) {
            adUtils.listener.onAdClicked();
        }
    }
}
