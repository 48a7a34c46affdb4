/*
 * Handles an ad dialog button with one link. A url starting with callalin goes to
 * AdUtils.handleCallalinUri, one starting with http opens in a web page and counts as a click, and
 * anything else counts as a close.
 */
package cn.callalin.android.common.activity.utils;

import android.content.DialogInterface;
import android.net.Uri;

import cn.callalin.android.common.util.CommonUtils;

final class AdDialogUrlClickListener implements DialogInterface.OnClickListener {
    private final String title;
    private final String url;
    final AdUtils adUtils;

    AdDialogUrlClickListener(AdUtils adUtils2, String url, String title) {
        this.adUtils = adUtils2;
        this.url = url;
        this.title = title;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (CommonUtils.isNotBlank(url) && url.startsWith("callalin")) {
            adUtils.handleCallalinUri(Uri.parse(url));
        } else if (CommonUtils.isNotBlank(url) && url.startsWith("http")) {
            WebViewHelper.openWebPage(adUtils.context, url, title);
            if (adUtils.listener != null) {
                adUtils.listener.onAdClicked();
            }
        } else if (adUtils.listener != null) {
            adUtils.listener.onAdClosed();
        }
        // Dismissal comes last, after any listener call, in all three outcomes.
        dialogInterface.dismiss();
    }
}
