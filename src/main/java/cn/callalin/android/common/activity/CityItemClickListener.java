/*
 * Handles a tap in SelectCity's list. At level 1 it opens a second SelectCity at level 2 listing
 * the tapped entry's cities, unless the entry has no cities or is a municipality, in which case
 * the name is returned at once. At level 2 the tapped city is returned.
 */
package cn.callalin.android.common.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.common.data.CitySet;
import cn.callalin.android.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

final class CityItemClickListener implements AdapterView.OnItemClickListener {
    final SelectCity selectCity;

    CityItemClickListener(SelectCity selectCity) {
        this.selectCity = selectCity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // position indexes cityNames, so that list must stay in step with the adapter's items.
        String cityName = (String) this.selectCity.cityNames.get(position);
        switch (this.selectCity.selectedLevel) {
            case 1:
                CitySet citySet = SelectCity.findCitySet(this.selectCity, cityName);
                // When no CitySet matches the name, the tap is ignored and the screen stays open.
                if (citySet != null) {
                    List<String> cities = citySet.getCities();
                    if (!CommonUtils.isEmpty(cities)) {
                        if (!SelectCity.isMunicipality(cityName)) {
                            // Copied into an ArrayList so the Serializable putExtra overload can
                            // carry it; the result comes back under request code 1244.
                            cities = new ArrayList<String>(citySet.getCities());
                            Intent intent = new Intent(this.selectCity, SelectCity.class);
                            intent.putExtra("__selected_key__", cityName);
                            intent.putExtra("__selected_level_", 2);
                            intent.putExtra("__city_list__", (ArrayList<String>) cities);
                            intent.putExtra("__title__", "请选择城市");
                            this.selectCity.startActivityForResult(intent, 1244);
                            return;
                        }
                    }
                    // Reached for a municipality or for an entry whose city list is empty.
                    this.selectCity.finishWithResult(cityName);
                }
                return;
            case 2:
                this.selectCity.finishWithResult(cityName);
                return;
            // Any level other than 1 or 2 does nothing.
            default:
                return;
        }
    }
}
