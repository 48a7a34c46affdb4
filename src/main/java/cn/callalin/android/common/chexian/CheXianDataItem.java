package cn.callalin.android.common.chexian;

import android.os.Parcel;

/**
 * Has no fields; only CheXianDataItemCreator, which nothing uses, creates it.
 */
final class CheXianDataItem {

    /**
     * Reads nothing, so the parcel's data position is unchanged.
     */
    CheXianDataItem(Parcel in) {
    }
}
