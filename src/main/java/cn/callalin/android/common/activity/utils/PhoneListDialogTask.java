/*
 * Runnable that shows a custom dialog listing phone entries built from two parallel lists, or a
 * toast when there are none. Keys and values are zipped into Pairs by index. Each pair becomes an
 * inflated row whose click dials through PhoneDialClickListener with the given source, and a
 * cancel button built in code is added after the rows. The layouts, view ids, style and drawable
 * all come from resource id classes, and the activity is read from the holder when the task runs.
 */
package cn.callalin.android.common.activity.utils;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.common.DrawableIds;
import cn.callalin.android.common.LayoutIds;
import cn.callalin.android.common.DialogStyleIds;
import cn.callalin.android.common.ViewIds;
import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.Pair;

import java.util.ArrayList;
import java.util.List;

final class PhoneListDialogTask implements Runnable {
    private final NavigationState holder;
    private final String tag;
    private final String source;
    private final List keys;
    private final List values;

    PhoneListDialogTask(NavigationState holder, String tag, String source,
                        List keys, List values) {
        this.holder = holder;
        this.tag = tag;
        this.source = source;
        this.keys = keys;
        this.values = values;
    }

    @Override
    public final void run() {
        Activity activity = this.holder.activity;
        String title = this.tag;
        String type = this.source;
        List phoneKeys = this.keys;
        List phoneValues = this.values;
        List pairs = new ArrayList();
        // Pairs keys and values by index; a key without a value is left out.
        for (int i = 0; i < phoneKeys.size() && i < phoneValues.size(); i++) {
            String key = (String) phoneKeys.get(i);
            String value = (String) phoneValues.get(i);
            pairs.add(new Pair(key, value));
        }
        // With no pairs, a toast is shown instead of an empty dialog.
        if (!CommonUtils.isEmpty(pairs)) {
            Dialog dialog = new Dialog(activity, DialogStyleIds.dialog);
            View rootView = View.inflate(activity,
                    LayoutIds.dialogLayout, null);
            dialog.setContentView(rootView);
            LinearLayout holderList = (LinearLayout) rootView
                    .findViewById(ViewIds.listContainer);
            for (Object pair : pairs) {
                View itemView = View.inflate(activity,
                        LayoutIds.itemLayout, null);
                TextView phoneText = (TextView) itemView
                        .findViewById(ViewIds.phoneText);
                TextView nameText = (TextView) itemView
                        .findViewById(ViewIds.nameText);
                // The key fills the phone text field and the value fills the name text field, and
                // it is the value that the row listener dials.
                phoneText.setText((CharSequence) ((Pair) pair).first);
                nameText.setText((CharSequence) ((Pair) pair).second);
                itemView.setOnClickListener(new PhoneDialClickListener(
                        (Pair) pair, type, dialog));
                holderList.addView(itemView);
            }
            Button cancelButton = new Button(activity);
            // All sizes go through CommonUtils.getDimenPixelSize: a 240 by 40 button with a top
            // margin of 20, in that helper's units converted to pixels.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    CommonUtils.getDimenPixelSize(240),
                    CommonUtils.getDimenPixelSize(40));
            lp.topMargin = CommonUtils.getDimenPixelSize(20);
            cancelButton.setLayoutParams(lp);
            cancelButton.setBackgroundResource(DrawableIds.buttonBackground);
            cancelButton.setTextColor(-7434610);
            cancelButton.setText("取消");
            // COMPLEX_UNIT_PX treats the size as raw pixels, so the already converted value is not
            // scaled again.
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    CommonUtils.getDimenPixelSize(20));
            cancelButton.setOnClickListener(new DialogDismissClickListener(dialog));
            // Added after the loop, so the cancel button always comes after every phone row.
            holderList.addView(cancelButton);
            dialog.show();
        } else {
            Toast toast = Toast.makeText(activity, "当前电话为空！",
                    Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
