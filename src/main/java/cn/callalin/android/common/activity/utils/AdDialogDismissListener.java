/*
 * Handles a dialog button press. It dismisses the dialog through the DialogInterface it is given,
 * then calls onAdClosed on the AdUtils listener when one is set.
 */
package cn.callalin.android.common.activity.utils;

import android.content.DialogInterface;

final class AdDialogDismissListener implements DialogInterface.OnClickListener {
    final AdUtils adUtils;

    AdDialogDismissListener(AdUtils adUtils2) {
        this.adUtils = adUtils2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (this.adUtils.listener != null) {
            this.adUtils.listener.onAdClosed();
        }
    }
}
