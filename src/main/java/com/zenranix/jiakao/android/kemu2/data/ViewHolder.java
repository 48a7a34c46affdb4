/*
 * Caches one row's title and icon views, so QuestionListAdapter looks them up only when the row is
 * first inflated.
 */
package com.zenranix.jiakao.android.kemu2.data;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    final QuestionListAdapter adapter;
    ImageView icon;
    TextView title;

    ViewHolder(QuestionListAdapter adapter) {
        this.adapter = adapter;
    }
}
