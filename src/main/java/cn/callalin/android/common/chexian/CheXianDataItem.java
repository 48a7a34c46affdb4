package cn.callalin.android.common.chexian;

import android.os.Parcel;

/**
 * Only created through CheXianDataItemCreator, which nothing uses; no fields are known.
 */
final class CheXianDataItem {

    CheXianDataItem(Parcel in) {
    }
}
