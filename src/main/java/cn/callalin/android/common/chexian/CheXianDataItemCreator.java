/*
 * Parcelable creator that rebuilds each CheXianDataItem from a Parcel through its Parcel
 * constructor and allocates typed arrays of that class.
 */
package cn.callalin.android.common.chexian;

import android.os.Parcel;
import android.os.Parcelable;

final class CheXianDataItemCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel in) {
        return new CheXianDataItem(in);
    }

    public final Object[] newArray(int size) {
        return new CheXianDataItem[size];
    }
}
