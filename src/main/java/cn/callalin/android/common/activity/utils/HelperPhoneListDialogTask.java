/*
 * Builds and shows a phone picker dialog from two parallel lists, one of labels and one of
 * numbers. Entries are first paired into Pair objects. An empty result only shows a short toast.
 * Otherwise one inflated row per pair goes into the phoneList container, and a cancel button is
 * added last.
 */
package cn.callalin.android.common.activity.utils;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.common.DrawableIds;
import cn.callalin.android.common.LayoutIds;
import cn.callalin.android.common.DialogStyleIds;
import cn.callalin.android.common.ViewIds;
import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class HelperPhoneListDialogTask implements Runnable {
	private final Activity activity;
	private final String title;
	/**
	 * labels and phones hold Strings: each element is cast to String, so any other type throws
	 * ClassCastException.
	 */
	private final List labels;
	private final List phones;
	private final String event;

	HelperPhoneListDialogTask(Activity activity, String title, String event,
			List labels, List phones) {
		this.activity = activity;
		this.title = title;
		this.event = event;
		this.labels = labels;
		this.phones = phones;
	}

	public final void run() {
		Activity activity = this.activity;
		String title = this.title;
		String event = this.event;
		List labels = this.labels;
		List phones = this.phones;
		// For example, three labels and two phones give two pairs, because the loop stops at the
		// shorter list.
		ArrayList list = new ArrayList();
		// labels and phones are paired by index; a label without a value and extra phones are ignored.
		for (int i = 0; i < labels.size() && i < phones.size(); i++) {
			String label = (String) labels.get(i);
			String value = (String) phones.get(i);
			Pair pair = new Pair(label, value);
			list.add(pair);
		}
		// This branch is taken when either list is empty, so no dialog is created.
		if (CommonUtils.isEmpty(list)) {
			Toast.makeText(activity, "当前电话为空！", Toast.LENGTH_SHORT).show();
		} else {
			Dialog dialog = new Dialog(activity, DialogStyleIds.dialog);
			View rootView = View.inflate(activity, LayoutIds.phoneListDialog, null);
			dialog.setContentView(rootView);
			LinearLayout phoneRow = (LinearLayout) rootView
					.findViewById(ViewIds.phoneList);
			// Each row dials its own number with the given event and closes the dialog when
			// tapped.
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				Pair pair = (Pair) iterator.next();
				View itemView = View.inflate(activity, LayoutIds.phoneListItem, null);
				TextView labelView = (TextView) itemView
						.findViewById(ViewIds.phoneLabel);
				TextView numberView = (TextView) itemView
						.findViewById(ViewIds.phoneNumber);
				labelView.setText((CharSequence) pair.first);
				numberView.setText((CharSequence) pair.second);
				itemView.setOnClickListener(new PhoneDialDismissListener(pair,
						event, dialog));
				phoneRow.addView(itemView);
			}
			// The cancel button is sized in code, at 240 by 40 dimension units with a top margin
			// of 20. It gets a DismissDialogListener for the same dialog.
			Button button = new Button(activity);
			LayoutParams layoutParams = new LayoutParams(
					CommonUtils.getDimenPixelSize(240),
					CommonUtils.getDimenPixelSize(40));
			layoutParams.topMargin = CommonUtils.getDimenPixelSize(20);
			button.setLayoutParams(layoutParams);
			button.setBackgroundResource(DrawableIds.cancelButtonBackground);
			button.setTextColor(-7434610);
			button.setText("取消");
			// COMPLEX_UNIT_PX makes setTextSize use the pixel value from getDimenPixelSize as it
			// is, without scaling it again.
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.getDimenPixelSize(20));
			button.setOnClickListener(new DismissDialogListener(dialog));
			phoneRow.addView(button);
			dialog.show();
		}
	}
}
