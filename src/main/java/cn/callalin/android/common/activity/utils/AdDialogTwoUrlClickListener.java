/*
 * Handles an ad dialog button that can lead to either of two links. The callalin link is tried
 * first, then the http link, and otherwise the press counts as a close; the dialog is dismissed in
 * every case.
 */
package cn.callalin.android.common.activity.utils;

import android.content.DialogInterface;
import android.net.Uri;

import cn.callalin.android.common.util.CommonUtils;

final class AdDialogTwoUrlClickListener implements DialogInterface.OnClickListener {
    private final String httpUrl;
    private final String callalinUrl;
    final AdUtils adUtils;
    private final String title;

    AdDialogTwoUrlClickListener(AdUtils adUtils2, String callalinUrl, String httpUrl, String title) {
        this.adUtils = adUtils2;
        this.callalinUrl = callalinUrl;
        this.httpUrl = httpUrl;
        this.title = title;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // This branch makes no listener call here; the http branch reports onAdClicked, and the
        // fallback, reached when neither link qualifies, reports onAdClosed.
        if (CommonUtils.isNotBlank(callalinUrl) && callalinUrl.startsWith("callalin")) {
            adUtils.handleCallalinUri(Uri.parse(callalinUrl));
        } else if (CommonUtils.isNotBlank(httpUrl) && httpUrl.startsWith("http")) {
            WebViewHelper.openWebPage(adUtils.context, httpUrl, title);
            if (adUtils.listener != null) {
                adUtils.listener.onAdClicked();
            }
        } else if (adUtils.listener != null) {
            adUtils.listener.onAdClosed();
        }
        dialogInterface.dismiss();
    }
}
