package cn.callalin.android.common.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import cn.callalin.android.common.location.LocationContext;

/**
 * 设备及应用信息。
 */
public final class DeviceInfo {

    /**
     * 按名称（type/name）读取宿主应用的字符串资源。
     */
    private static String getString(String name) {
        Context app = LocationContext.getApplication();
        return app.getResources().getString(CommonUtils.getResourceId(app, name));
    }

    private static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) LocationContext.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 系统版本
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 品牌
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * app版本（versionName），读不到时为 null
     */
    public static String getAppVersion() {
        try {
            Context app = LocationContext.getApplication();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 网络（运营商）名称
     */
    public static String getNetworkName() {
        return getTelephonyManager().getNetworkOperatorName();
    }

    /**
     * SIM 卡运营商编码（MCC+MNC）
     */
    public static String getOperator() {
        return getTelephonyManager().getSimOperator();
    }

    /**
     * 产品名称
     */
    public static String getProductName() {
        return getString("string/product");
    }

    /**
     * 应用名称
     */
    public static String getAppName() {
        return getString("string/app_name");
    }

    /**
     * 渠道
     */
    public static String getVendor() {
        return getString("string/vr");
    }

    /**
     * 人员
     */
    public static String getRenyuan() {
        return getString("string/ren");
    }

    /**
     * 版本名称
     */
    public static String getVersion() {
        return getString("string/version_name");
    }
}
