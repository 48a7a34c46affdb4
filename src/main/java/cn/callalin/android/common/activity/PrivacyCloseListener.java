/*
 * Click listener that closes the Privacy screen by calling finish on it.
 */
package cn.callalin.android.common.activity;

import android.view.View;

final class PrivacyCloseListener implements View.OnClickListener {
    final Privacy privacy;

    PrivacyCloseListener(Privacy privacy) {
        this.privacy = privacy;
    }

    @Override
    public final void onClick(View view) {
        privacy.finish();
    }
}
