/*
 * Pairs a wheel item's id with the primary and secondary views that show it.
 */
package cn.callalin.android.common.ui.wheel.item;

import android.view.View;

public interface WheelItemViews {

	int getItemId();

	View getPrimaryView();

	View getSecondaryView();
}
