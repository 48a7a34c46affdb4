package cn.callalin.android.common.activity.utils;

import android.content.Context;
import android.webkit.DownloadListener;

import cn.callalin.android.common.util.CommonUtils;

final class DownloadStartListener implements DownloadListener {
    private final Context context;

    DownloadStartListener(Context context2) {
        this.context = context2;
    }

    @Override
    public final void onDownloadStart(String str, String str2, String str3, String str4, long j) {
        CommonUtils.openUrl(this.context, str);
    }
}
