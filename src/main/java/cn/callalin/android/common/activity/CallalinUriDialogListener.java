/*
 * Dialog button handler that passes its url, parsed as a Uri, to HTML5WebView.handleCallalinUri
 * when it begins with callalin; anything else just dismisses the dialog.
 */
package cn.callalin.android.common.activity;

import android.content.DialogInterface;
import android.net.Uri;

import cn.callalin.android.common.util.CommonUtils;

final class CallalinUriDialogListener implements DialogInterface.OnClickListener {
    final HTML5WebView webView;
    private final String url;

    CallalinUriDialogListener(HTML5WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // Null, blank and non-callalin urls all fall through to the dismiss branch.
        if (CommonUtils.isNotBlank(url) && url.startsWith("callalin")) {
            webView.handleCallalinUri(Uri.parse(url));
        } else {
            dialog.dismiss();
        }
    }
}
