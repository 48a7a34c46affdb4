package cn.callalin.android.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份（或直辖市）及其下属城市。
 */
public final class CitySet implements Parcelable {

    public static final Parcelable.Creator<CitySet> CREATOR = new CitySetCreator();

    private final String city;

    private final List<String> cities;

    /**
     * The list is kept as given, not copied, so later changes to it show through.
     */
    public CitySet(String city, List<String> cities) {
        this.city = city;
        this.cities = cities;
    }

    /**
     * Must read in the order writeToParcel writes: the name first, then the list.
     */
    CitySet(Parcel in) {
        city = in.readString();
        cities = new ArrayList<String>();
        in.readStringList(cities);
    }

    public String getCity() {
        return city;
    }

    public List<String> getCities() {
        return cities;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city);
        dest.writeStringList(cities);
    }
}
