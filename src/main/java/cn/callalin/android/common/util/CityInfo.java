/*
 * Holds a province, city name and city code, filled from the city lookup response in
 * CommonUtils.getCityLocation and read when building request parameters.
 */
package cn.callalin.android.common.util;

/**
 * 城市信息。
 *
 */
public final class CityInfo {

    /**
     * 省份
     */
    private String province;

    /**
     * 城市
     */
    private String city;

    /**
     * 城市代码
     */
    private String code;


    public final String getProvince() {
        return province;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final String getCity() {
        return city;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getCode() {
        return code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the same field as getCity; getCityCode likewise mirrors getCode.
     */
    public final String getCityName() {
        return city;
    }

    public final String getCityCode() {
        return code;
    }

}
