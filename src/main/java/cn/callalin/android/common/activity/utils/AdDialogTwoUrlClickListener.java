package cn.callalin.android.common.activity.utils;

import android.content.DialogInterface;
import android.net.Uri;

import cn.callalin.android.common.util.CommonUtils;

final class AdDialogTwoUrlClickListener implements DialogInterface.OnClickListener {
    private final String httpUrl;
    private final String callalinUrl;
    final AdUtils adUtils;
    private final String title;

    AdDialogTwoUrlClickListener(AdUtils adUtils2, String str, String str2, String str3) {
        this.adUtils = adUtils2;
        this.callalinUrl = str;
        this.httpUrl = str2;
        this.title = str3;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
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
