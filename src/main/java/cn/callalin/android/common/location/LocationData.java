package cn.callalin.android.common.location;

/**
 * Plain holder with public fields, all null until set.
 */
public final class LocationData {

    public String cityName;
    public String cityCode;
    public String province;
    public String district;

}
