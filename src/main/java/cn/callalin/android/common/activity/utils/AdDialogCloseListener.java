/*
 * Handles a tap on a dialog's close view. It dismisses the dialog and then, if AdUtils has a
 * listener, reports the ad as closed.
 */
package cn.callalin.android.common.activity.utils;

import android.app.Dialog;
import android.view.View;

final class AdDialogCloseListener implements View.OnClickListener {
    final AdUtils adUtils;
    private final Dialog dialog;

    AdDialogCloseListener(AdUtils adUtils2, Dialog dialog2) {
        this.adUtils = adUtils2;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        if (this.adUtils.listener != null) {
            this.adUtils.listener.onAdClosed();
        }
    }
}
