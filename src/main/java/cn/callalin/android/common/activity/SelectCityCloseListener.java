/*
 * Click listener that closes the SelectCity screen by calling finish, without going through
 * finishWithResult.
 */
package cn.callalin.android.common.activity;

import android.view.View;

final class SelectCityCloseListener implements View.OnClickListener {
    final SelectCity selectCity;

    SelectCityCloseListener(SelectCity selectCity) {
        this.selectCity = selectCity;
    }

    @Override
    public final void onClick(View v) {
        selectCity.finish();
    }
}
