/*
 * List adapter that shows each QuestionItem as a row with its title and an icon. The icon depends
 * on whether ContentLoader reports a video for the item's page path. Rows are recycled through a
 * ViewHolder kept in each view's tag.
 */
package com.zenranix.jiakao.android.kemu2.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenranix.jiakao.android.kemu2.R;
import com.zenranix.jiakao.android.kemu2.util.ContentLoader;

import java.util.ArrayList;

public final class QuestionListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList items;

    public QuestionListAdapter(Context context, ArrayList items) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (items != null) {
            this.items = items;
            return;
        }
        this.items = new ArrayList();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its title and icon views are looked up once; recycled rows
        // take them from the tag.
        if (view == null) {
            viewHolder = new ViewHolder(this);
            view = View.inflate(this.context, R.layout.app_question_list_item, null);
            viewHolder.title = ((TextView) view.findViewById(R.id.title));
            viewHolder.icon = ((ImageView) view.findViewById(R.id.icon));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        QuestionItem questionItem = (QuestionItem) this.items.get(position);
        viewHolder.title.setText(questionItem.title);
        // app_icon_dui marks items with a video and app_icon_cha those without. The icon is set on
        // every call because a recycled row still shows the previous item's image.
        if (!ContentLoader.hasVideo(questionItem.pagePath)) {
            viewHolder.icon.setImageResource(R.drawable.app_icon_cha);
            return view;
        }
        viewHolder.icon.setImageResource(R.drawable.app_icon_dui);
        return view;
    }
}
