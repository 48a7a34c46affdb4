package com.zenranix.jiakao.android.kemu2.data;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    final QuestionListAdapter adapter;
    ImageView icon;
    TextView title;

    private ViewHolder(QuestionListAdapter adapter) {
        this.adapter = adapter;
    }

    ViewHolder(QuestionListAdapter adapter, byte ignored) {
        this(adapter);
    }
}
