package cn.callalin.android.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CitySet.CREATOR uses this. newArray returns an array of nulls of the given size.
 */
final class CitySetCreator implements Parcelable.Creator<CitySet> {

    public final CitySet createFromParcel(Parcel in) {
        return new CitySet(in);
    }

    public final CitySet[] newArray(int size) {
        return new CitySet[size];
    }
}
