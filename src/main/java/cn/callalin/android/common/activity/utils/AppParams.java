/*
 * Gathers device, app, screen, network, city and location parameters and appends them to a URL
 * held in a StringBuilder. appendAppParams only forwards to appendParams. appendParams calls
 * buildCommonParams for a fresh HashMap on each call. It then either writes the map as key=value
 * pairs after '?', or serializes it to JSON and writes one _appinfo entry after '#'. The
 * StringBuilder is changed in place, nothing is returned and no state is kept between calls.
 */
package cn.callalin.android.common.activity.utils;

import android.location.Location;
import android.os.Build;
import android.util.DisplayMetrics;

import cn.callalin.android.common.location.LocationContext;
import cn.callalin.android.common.location.LocationHelper;
import cn.callalin.android.common.device.DeviceIds;
import cn.callalin.android.common.util.CityInfo;
import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.DeviceInfo;
import cn.callalin.android.common.util.FileUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class AppParams {
    /**
     * Most values are URL-encoded as UTF-8 here. _platform, _manufacturer, _systemVersion, the
     * screen values, _launch, _webviewVersion and the coordinates are stored as they are.
     */
    private static HashMap buildCommonParams(String version) {
        HashMap params = new HashMap();
        String vendor = CommonUtils.urlEncode(DeviceInfo.getVendor(), "UTF-8");
        String renyuan = CommonUtils.urlEncode(DeviceInfo.getRenyuan(), "UTF-8");
        String appVersion = CommonUtils.urlEncode(DeviceInfo.getVersion(), "UTF-8");
        String imei = CommonUtils.urlEncode(CommonUtils.getImei(), "UTF-8");
        String system = CommonUtils.urlEncode(Build.ID, "UTF-8");
        String device = CommonUtils.urlEncode(Build.MODEL, "UTF-8");
        String operator = CommonUtils.urlEncode(DeviceInfo.getOperator(), "UTF-8");
        // The app name and product category come from string resources looked up by name through
        // the application context, not by generated id.
        int appNameId = CommonUtils.getResourceId(LocationContext.getApplication(), "string/product");
        int categoryId = CommonUtils.getResourceId(
                LocationContext.getApplication(), "string/product_category");
        String appName = CommonUtils.urlEncode(LocationContext.getApplication()
                .getResources().getString(appNameId), "UTF-8");
        String productCategory = CommonUtils.urlEncode(LocationContext.getApplication()
                .getResources().getString(categoryId), "UTF-8");
        String productName = CommonUtils.urlEncode(DeviceInfo.getProductName(), "UTF-8");
        DisplayMetrics dm = FileUtils.getDisplayMetrics();
        params.put("_platform", "android");
        params.put("_appName", appName);
        params.put("_product", productName);
        params.put("_vendor", vendor);
        params.put("_renyuan", renyuan);
        params.put("_version", appVersion);
        params.put("_system", system);
        params.put("_manufacturer", Build.MANUFACTURER);
        params.put("_systemVersion", Build.VERSION.RELEASE);
        params.put("_device", device);
        params.put("_imei", imei);
        params.put("_productCategory", productCategory);
        params.put("_operator", operator);
        params.put("_androidId", CommonUtils.urlEncode(
                DeviceIds.getAndroidId(), "UTF-8"));
        params.put("_mac", CommonUtils.urlEncode(DeviceIds.getMacAddress(),
                "UTF-8"));
        params.put("_appUser", CommonUtils.urlEncode(
                DeviceIds.getDeviceId(), "UTF-8"));
        params.put("_pkgName", CommonUtils.urlEncode(
                LocationContext.getPackageName(), "UTF-8"));
        params.put("_screenDip", String.valueOf(dm.density));
        params.put("_screenWidth", String.valueOf(dm.widthPixels));
        params.put("_screenHeight", String.valueOf(dm.heightPixels));
        params.put("_network", CommonUtils.urlEncode(
                CommonUtils.getNetworkType(), "UTF-8"));
        // The city name and code are read directly, so getLocatedCity is expected not to return null.
        CityInfo cityInfo = LocationContext.getLocatedCity();
        params.put("_cityName", CommonUtils.urlEncode(
                cityInfo.getCityName(), "UTF-8"));
        params.put("_cityCode", CommonUtils.urlEncode(
                cityInfo.getCityCode(), "UTF-8"));
        params.put("_launch", String.valueOf(LocationContext.getLaunchCount()));
        params.put("_webviewVersion", version);
        // Coordinates are optional: with no known location, _longitude and _latitude are left out
        // entirely rather than sent empty.
        Location location = LocationHelper.getLocation();
        if (location != null) {
            params.put("_longitude", String.valueOf(location.getLongitude()));
            params.put("_latitude", String.valueOf(location.getLatitude()));
        }
        return params;
    }

    /**
     * Public entry point that passes its arguments straight to appendParams, so the two methods
     * behave the same.
     */
    public static void appendAppParams(StringBuilder url,
                                       String webviewVersion, boolean append2pound) {
        appendParams(url, webviewVersion, append2pound);
    }

    // true: appends the parameters to the query string; false: appends them as URL-encoded JSON after '#'
    public static void appendParams(StringBuilder sb, String webviewVersion,
                                    boolean append2pound) {
        if (append2pound) {
            if (sb.indexOf("?") == -1) {
                sb.append("?");
            } else if (sb.indexOf("?") != sb.length() - 1) {
                sb.append("&");
            }
            Map params = buildCommonParams(webviewVersion);
            StringBuilder keyval = new StringBuilder();
            // HashMap iteration order is unspecified, so the pairs do not appear in the order they
            // were put.
            Iterator paramsIterator = params.entrySet().iterator();
            while (paramsIterator.hasNext()) {
                Map.Entry item = (Map.Entry) paramsIterator.next();
                String key = (String) item.getKey();
                String val = (String) item.getValue();
                keyval.append(key).append("=").append(val).append("&");
            }
            // Drops the final '&' left by the loop. The map always holds its unconditional
            // entries, so keyval is never empty here.
            keyval.deleteCharAt(keyval.length() - 1);
            sb.append(keyval.toString());
        } else {
            // Same separator rule as the query branch, applied to the first '#', so an existing
            // fragment keeps its entries, joined by '&'.
            if (sb.indexOf("#") == -1) {
                sb.append("#");
            } else if (sb.indexOf("#") != sb.length() - 1) {
                sb.append("&");
            }
            Map params = buildCommonParams(webviewVersion);
            StringBuilder keyval = new StringBuilder();
            // The whole map becomes one JSON object, URL-encoded again as a single value, so
            // values encoded in buildCommonParams are encoded a second time inside it.
            JSONObject json = new JSONObject(params);
            keyval.append("_appinfo=").append(
                    CommonUtils.urlEncode(json.toString(), "UTF-8"));
            sb.append(keyval.toString());
        }
    }
}
