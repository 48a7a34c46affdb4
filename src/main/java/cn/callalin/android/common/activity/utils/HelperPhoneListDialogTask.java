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
import cn.callalin.android.common.ResIdPairH;
import cn.callalin.android.common.ViewIds;
import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class HelperPhoneListDialogTask implements Runnable {
	private final Activity activity;
	private final String title;
	private final List labels;
	private final List values;
	private final String scheme;

	HelperPhoneListDialogTask(Activity activity, String title, String scheme,
			List labels, List values) {
		this.activity = activity;
		this.title = title;
		this.scheme = scheme;
		this.labels = labels;
		this.values = values;
	}

	public final void run() {
		Activity activity = this.activity;
		String title = this.title;
		String scheme = this.scheme;
		List labels = this.labels;
		List values = this.values;
		ArrayList list = new ArrayList();
		// labels and values are paired by index; a label without a value and extra values are ignored.
		for (int i = 0; i < labels.size() && i < values.size(); i++) {
			String label = (String) labels.get(i);
			String value = (String) values.get(i);
			Pair pair = new Pair(label, value);
			list.add(pair);
		}
		// Empty label lists show a toast in place of a dialog.
		if (CommonUtils.isEmpty(list)) {
			Toast.makeText(activity, "当前电话为空！", Toast.LENGTH_SHORT).show();
		} else {
			Dialog dialog = new Dialog(activity, ResIdPairH.idFirst);
			View view2 = View.inflate(activity, LayoutIds.phoneListDialog, null);
			dialog.setContentView(view2);
			LinearLayout phoneRow = (LinearLayout) view2
					.findViewById(ViewIds.phoneList);
			// Each row dials its own number with the given scheme and closes the dialog when
			// tapped.
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				Pair pair = (Pair) iterator.next();
				View v = View.inflate(activity, LayoutIds.phoneListItem, null);
				TextView textView = (TextView) v
						.findViewById(ViewIds.phoneLabel);
				TextView textView2 = (TextView) v
						.findViewById(ViewIds.phoneNumber);
				textView.setText((CharSequence) pair.first);
				textView2.setText((CharSequence) pair.second);
				v.setOnClickListener(new PhoneDialDismissListener(pair,
						scheme, dialog));
				phoneRow.addView(v);
			}
			// The cancel button is added last, below every phone row. Sizes go through
			// getDimenPixelSize, so 240 by 40 scale with the screen.
			Button button = new Button(activity);
			LayoutParams layoutParams = new LayoutParams(
					CommonUtils.getDimenPixelSize(240),
					CommonUtils.getDimenPixelSize(40));
			layoutParams.topMargin = CommonUtils.getDimenPixelSize(20);
			button.setLayoutParams(layoutParams);
			button.setBackgroundResource(DrawableIds.cancelButtonBackground);
			// -7434610 is a packed ARGB int passed as the text colour.
			button.setTextColor(-7434610);
			button.setText("取消");
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.getDimenPixelSize(20));
			button.setOnClickListener(new DismissDialogListener(dialog));
			phoneRow.addView(button);
			dialog.show();
		}
	}
}
