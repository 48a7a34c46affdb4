/*
 * Click handler for one phone entry in a call dialog: it dials that entry's number through
 * CallManager, then closes the dialog.
 */
package cn.callalin.android.common.activity;

import android.app.Dialog;
import android.view.View;

import cn.callalin.android.common.call.CallManager;

final class CallPhoneClickListener implements View.OnClickListener {
    final HTML5WebView webView;
    private final ObjectPair pair;
    private final String event;
    private final Dialog dialog;

    CallPhoneClickListener(HTML5WebView webView, ObjectPair pair, String event, Dialog dialog) {
        this.webView = webView;
        this.pair = pair;
        this.event = event;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // pair.second must be a String; hyphens are removed first, so "12-34-56" is dialed as
        // "123456", and event is passed along unchanged.
        CallManager.getInstance().call(((String) pair.second).replace("-", ""), event);
        dialog.dismiss();
    }
}
