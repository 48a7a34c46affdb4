/*
 * Adapter that renders city names as list rows, reusing each row's child views through a
 * CityViewHolder stored in the row tag. Every row shows its content area with the header hidden.
 */
package cn.callalin.android.common.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.callalin.android.common.LayoutIds;
import cn.callalin.android.common.ViewIds;

import java.util.List;

final class CityAdapter extends ArrayAdapter {
    final SelectCity selectCity;
    private LayoutInflater inflater;

    /**
     * The row layout id is also handed to ArrayAdapter, but getView inflates rows itself.
     */
    public CityAdapter(SelectCity selectCity, Context context, List objects) {
        super(context, LayoutIds.cityItem, objects);
        this.selectCity = selectCity;
        inflater = LayoutInflater.from(context);
    }

    public View getView(int position, View view, ViewGroup parent) {
        CityViewHolder holder;
        // A null view means there is no row to recycle, so one is inflated and its children
        // cached, letting later binds skip findViewById.
        if (view == null) {
            view = inflater.inflate(LayoutIds.cityItem, null);
            holder = new CityViewHolder();
            holder.headerView = view.findViewById(ViewIds.cityItemHeader);
            holder.titleView = (TextView) view.findViewById(ViewIds.cityItemTitle);
            holder.contentView = view.findViewById(ViewIds.cityItemContent);
            view.setTag(holder);
            // Filling nameView after setTag still works because the tag holds this same holder
            // object.
            holder.nameView = (TextView) view.findViewById(ViewIds.cityItemName);
        } else {
            holder = (CityViewHolder) view.getTag();
        }
        holder.headerView.setVisibility(View.GONE);
        holder.contentView.setVisibility(View.VISIBLE);
        // Items must be CharSequence values such as String; any other type fails this cast.
        holder.nameView.setText((CharSequence) getItem(position));
        return view;
    }
}
