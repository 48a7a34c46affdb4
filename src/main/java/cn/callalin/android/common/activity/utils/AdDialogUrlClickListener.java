package cn.callalin.android.common.activity.utils;

import android.content.DialogInterface;
import android.net.Uri;

import cn.callalin.android.common.util.CommonUtils;

final class AdDialogUrlClickListener implements DialogInterface.OnClickListener {
    private final String extra;
    private final String url;
    final AdUtils adUtils;

    AdDialogUrlClickListener(AdUtils adUtils2, String str, String str2) {
        this.adUtils = adUtils2;
        this.url = str;
        this.extra = str2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (CommonUtils.isNotBlank(url) && url.startsWith("callalin")) {
            adUtils.handleCallalinUri(Uri.parse(url));
        } else if (CommonUtils.isNotBlank(url) && url.startsWith("http")) {
            WebViewHelper.openWebPage(adUtils.context, url, extra);
            if (adUtils.listener != null) {
                adUtils.listener.onAdClicked();
            }
        } else if (adUtils.listener != null) {
            adUtils.listener.onAdClosed();
        }
        dialogInterface.dismiss();
    }
}
