/*
 * Plain holder of a city row's child views, filled once by CityAdapter and read back from the row
 * tag on reuse.
 */
package cn.callalin.android.common.activity;

import android.view.View;
import android.widget.TextView;

final class CityViewHolder {
    public View headerView;
    public View contentView;
    public TextView titleView;
    public TextView nameView;

    CityViewHolder() {}
}
