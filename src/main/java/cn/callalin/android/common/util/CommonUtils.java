/*
 * Static helpers shared by the app, many of which reach the Android Context through
 * LocationContext.getApplication(), so that context must be available before they run.
 * getLocationByProvider takes one fix from a system provider by posting LocationUpdateRunnable to
 * the main thread and waiting on a lock that SingleLocationListener notifies.
 * getLocationConcurrently races that path, wrapped in NetworkLocationCallable, against
 * BaiduLocationCallable in a thread pool. buildCommonParams gathers device, app, city and location
 * values into a URL-encoded query string that appendCommonParams attaches to a URL. The rest
 * covers preferences, parsing with defaults, emptiness checks, network type and a call-log lookup.
 */
package cn.callalin.android.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.callalin.android.common.device.DeviceIds;
import cn.callalin.android.common.location.LocationContext;
import cn.callalin.android.common.location.LocationHelper;
import org.json.JSONObject;

/**
 * 通用工具类。
 *
 */
public final class CommonUtils {

    /**
     * 根据输入的 dimen dip 大小，获取 dimen
     * 资源对应的像素大小。
     *
     * @param dimenDip dimen dip 大小
     * @return int
     */
    public static int getDimenPixelSize(int dimenDip) {
        int pixelSize = 0;

        // Zero or negative sizes skip the lookup and give 0. Otherwise the name is built from the
        // number, e.g. 16 becomes dimen_16_dip in the app package. If no such resource exists, the
        // identifier is 0 and getDimensionPixelSize throws Resources.NotFoundException.
        if (dimenDip > 0) {
            Context context = LocationContext.getApplication();
            String name = new StringBuilder("dimen_").append(dimenDip)
                    .append("_dip").toString();
            String type = "dimen";
            pixelSize = context.getResources().getDimensionPixelSize(context
                    .getResources().getIdentifier(name, type, context
                            .getPackageName()));
        }

        return pixelSize;
    }

    /**
     * 获取资源 id。
     *
     * @param context 上下文
     * @param name    资源名，格式为 type/name
     * @return int
     */
    public static int getResourceId(Context context, String name) {
        // Builds a fully qualified name such as <package>:string/product, which is why the type
        // and package arguments are null; an unknown name yields 0.
        return context.getResources().getIdentifier(
                new StringBuilder(context.getPackageName()).append(":")
                        .append(name).toString(), null, null);
    }

    /**
     * 字符串转整型失败时，取默认值。
     *
     * @param text         文本
     * @param defaultValue 默认值
     * @return int
     */
    public static int parseIntOrDefault(final String text, int defaultValue) {
        // Blank text skips parsing. The text is not trimmed, so " 12" fails to parse, its stack
        // trace is printed and defaultValue comes back.
        if (!isBlank(text)) {
            try {
                defaultValue = Integer.parseInt(text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return defaultValue;
    }


    /**
     * 在通话记录中查找与指定时间最接近（10 秒以内）的拨出通话时长。
     *
     * @param phoneNum 电话号码
     * @param callTime 通话时间（毫秒）
     * @return 通话时长，找不到时为 0
     */
    public static long findCallDuration(final String phoneNum, final long callTime) {
        final Context app = LocationContext.getApplication();
        final String[] selections = {CallLog.Calls.DATE, CallLog.Calls.DURATION};
        // Type 2 is an outgoing call, and the number must match exactly as it is stored in the
        // call log.
        final String whereClause = "type=2 and number=?";
        final String[] whereArgs = {String.valueOf(phoneNum)};
        Cursor cursor = app.getContentResolver().query(CallLog.Calls.CONTENT_URI, selections, whereClause, whereArgs, "_id desc");
        long diff = Long.MAX_VALUE;
        long duration = 0L;
        long callDate;
        long curDuration;
        long callTimeDiff;
        // Keeps the row whose date is nearest callTime. Because the test is a strict less-than, a
        // tie keeps the earlier row in _id-descending order, which is the newer entry. E.g.
        // callTime 100000 with rows dated 95000 (30 s) and 120000 (50 s) gives differences 5000
        // and 20000, so 30 is picked.
        while (cursor.moveToNext()) {
            callDate = cursor.getLong(0);
            curDuration = cursor.getLong(1);
            callTimeDiff = Math.abs(callTime - callDate);
            if (callTimeDiff < diff) {
                diff = callTimeDiff;
                duration = curDuration;
            }
        }
        cursor.close();
        // The nearest row must lie within 10000 ms. With no matching rows, diff stays
        // Long.MAX_VALUE, so both cases give 0.
        if (diff > 10000L) {
            duration = 0L;
        }

        return duration;
    }

    /**
     * 同时使用百度定位和网络定位，取最先得到的结果。
     *
     * @param timeoutMs 超时时间（毫秒）
     * @return Location
     */
    public static Location getLocationConcurrently(long timeoutMs) {
        // Each task gets its own thread. invokeAny blocks until one task returns without throwing
        // and cancels the other. Both callables return null on failure only after their timeout,
        // so a run where both fail takes about timeoutMs and yields null.
        ExecutorService service = Executors.newFixedThreadPool(3);
        BaiduLocationCallable baiduCallable = new BaiduLocationCallable(timeoutMs);
        NetworkLocationCallable networkCallable = new NetworkLocationCallable(timeoutMs);
        List<Callable<Object>> tasks = new ArrayList<>();
        tasks.add(baiduCallable);
        tasks.add(networkCallable);
        try {
            return (Location) service.invokeAny(tasks);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            service.shutdown();
        }
        return null;
    }

    /**
     * 获取城市位置。
     *
     * @return CityInfo
     */
    public static CityInfo getCityLocation() {
        try {
            double lng = 0.0;
            Location location = LocationHelper.getLocation();
            String netType = urlEncode(getNetworkType(), "UTF-8");
            double lat;
            // Without a location, both coordinates are sent as 0.0.
            if (location != null) {
                lat = location.getLatitude();
                lng = location.getLongitude();
            } else {
                lat = 0.0;
            }

            String url = MessageFormat.format("http://util.citylocate.example/citylocate.ashx?latitude={0}&longitude={1}", String.valueOf(lat), String.valueOf(lng), netType);
            String result = HttpUtils.get(url);
            JSONObject jsonObject = new JSONObject(result);

            // Only a response whose result flag is true yields a CityInfo. A missing data object
            // or field throws JSONException, and that, like any network or parse failure, is
            // caught and gives null.
            if (jsonObject.optBoolean("result")) {
                JSONObject data = jsonObject.getJSONObject("data");

                CityInfo cityInfo = new CityInfo();
                cityInfo.setCode(data.getString("code"));
                cityInfo.setCity(data.getString("city"));
                cityInfo.setProvince(data.getString("province"));
                return cityInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 构造公用参数。
     *
     * @return String
     */
    private static String buildCommonParams(ParamScope scope) {
        final StringBuilder builder = new StringBuilder();

        // Every value is URL-encoded, and urlEncode turns null into an empty string, so an absent
        // value is sent as key=. These lookups run for every scope, including Dynamic, which uses
        // none of them.
        final String rawOsVersion = DeviceInfo.getOsVersion();
        final String osVersion = urlEncode(rawOsVersion, "UTF-8");

        final String rawManufacturer = DeviceInfo.getManufacturer();
        final String manufacturer = urlEncode(rawManufacturer, "UTF-8");

        final String versionName = DeviceInfo.getAppVersion();
        final String appVersion = urlEncode(versionName, "UTF-8");

        final String rawImei = getImei();
        final String imei = urlEncode(rawImei, "UTF-8");

        final String rawBuildId = Build.ID;
        final String buildId = urlEncode(rawBuildId, "UTF-8");

        final String rawModel = Build.MODEL;
        final String modelName = urlEncode(rawModel, "UTF-8");

        final String rawNetworkName = DeviceInfo.getNetworkName();
        final String networkName = urlEncode(rawNetworkName, "UTF-8");

        // Depends on a string resource named product. If it is missing, the id is 0, getString
        // throws and no parameters are built.
        int productResId = getResourceId(LocationContext.getApplication(), "string/product");
        String product = LocationContext.getApplication().getResources().getString(productResId);
        final String strProduct = urlEncode(product, "UTF-8");

        final String productName = DeviceInfo.getProductName();
        final String strProductName = urlEncode(productName, "UTF-8");

        if (scope == ParamScope.All || scope == ParamScope.Fixed) {
            // 固定参数
            builder.append("pf=android");            // 平台
            builder.append("&pr=").append(strProduct);                    // 产品名
            builder.append("&product=").append(strProductName);                    // 产品名称
            builder.append("&vr=").append(osVersion);        // 系统版本
            builder.append("&ren=").append(manufacturer);    // 品牌
            builder.append("&ver=").append(appVersion);    // app版本
            builder.append("&sys=").append(buildId);    // Build.ID
            builder.append("&name=").append(modelName);    // Model(型号名称)
            builder.append("&im=").append(imei);            // imei
            builder.append("&net=").append(networkName);    // 网络名称
            String androidId = DeviceIds.getAndroidId();
            androidId = CommonUtils.urlEncode(androidId, "UTF-8");
            builder.append("&androidid=").append(androidId);
            String mac = DeviceIds.getMacAddress();
            mac = CommonUtils.urlEncode(mac, "UTF-8");
            builder.append("&mac=").append(mac);    // mac

            String appid = DeviceIds.getDeviceId();
            appid = CommonUtils.urlEncode(appid, "UTF-8");
            builder.append("&appid=").append(appid);    // appid

            String pkg = LocationContext.getPackageName();
            pkg = CommonUtils.urlEncode(pkg, "UTF-8");
            builder.append("&pkg=").append(pkg);        // pkg

            // Expects a CityInfo here; its city and code may be null and are then sent empty.
            CityInfo cityInfo = LocationContext.getLocatedCity();

            String cityName = cityInfo.getCity();
            cityName = CommonUtils.urlEncode(cityName, "UTF-8");
            builder.append("&_cityname=").append(cityName);

            String cityCode = cityInfo.getCode();
            cityCode = CommonUtils.urlEncode(cityCode, "UTF-8");
            builder.append("&_citycode=").append(cityCode);
        }
        // Fixed ends without a separator and Dynamic starts with network=, so only All needs the
        // joining &, e.g. pf=android&...&_citycode=X&network=wifi&_launch=3.
        if (scope == ParamScope.All) {
            builder.append("&");
        }
        if (scope == ParamScope.All || scope == ParamScope.Dynamic) {
            // 动态参数
            // 网络
            String network = getNetworkType();
            network = urlEncode(network, "UTF-8");
            builder.append("network=").append(network);
            // 经纬度
            Location location = LocationHelper.getLocation();
            // Coordinates are left out when no location is known, and are appended as plain double
            // text without encoding.
            if (location != null) {
                double lng = location.getLongitude();
                double lat = location.getLatitude();
                builder.append("&lng=").append(lng);
                builder.append("&lat=").append(lat);
            }
            int launch = LocationContext.getLaunchCount();
            builder.append("&_launch=").append(launch);
        }

        return builder.toString();
    }

    /**
     * 获取 SharedPreferences 中的字符串。
     *
     * @param name         名称
     * @param key          关键字
     * @param defaultValue 默认值
     */
    public static String getPrefString(String name, String key,
                                       String defaultValue) {
        // MODE_PRIVATE keeps the file to this app; putPrefString writes the same name and key
        // pairs.
        SharedPreferences prefs = LocationContext.getApplication()
                .getSharedPreferences(name, Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    /**
     * 格式化日期
     *
     * @param date          日期
     * @param formatPattern 格式
     * @return 指定格式的日期字符串
     */
    public static final String formatDate(Date date, String formatPattern) {
        if (date == null) {
            return "";
        }
        // A new formatter is made on each call, in the default locale and time zone, because
        // SimpleDateFormat holds mutable state and must not be shared between threads.
        SimpleDateFormat format = new SimpleDateFormat(formatPattern);
        return format.format(date);
    }

    /**
     * 显示 toast，用于在非 UI 线程里弹出提醒。
     *
     * @param activity 上下文环境
     * @param text     文本
     */
    public static void showToast(Activity activity, String text) {
        // Posting to the main looper lets this be called from any thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ToastRunnable(activity, text));
    }

    /**
     * 保存布尔值到 SharedPreferences 中。
     *
     * @param name  名称
     * @param key   关键字
     * @param value 取值
     */
    public static void putPrefBoolean(String name, String key, boolean value) {
        SharedPreferences prefs = LocationContext.getApplication()
                .getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously and blocks the caller until the value is stored.
        editor.commit();
    }

    /**
     * 添加公共参数。
     *
     * @param url 网址
     */
    @SuppressWarnings("UnusedParameters")
    public static void appendCommonParams(StringBuilder url, boolean useScope) {
        // Chooses the separator: a URL with no ? gets ?, one ending in ? needs nothing, and
        // anything else gets &. E.g. page?a=1 becomes page?a=1& before the parameters.
        if (url.indexOf("?") == -1) {
            url.append("?");
        } else if (url.indexOf("?") != url.length() - 1) {
            url.append("&");
        }
        // With useScope, the fixed parameters stay in the query and the dynamic ones follow a #,
        // so they end up in the URL fragment. Otherwise both go into the query.
        if (useScope) {
            url.append(buildCommonParams(ParamScope.Fixed));
            url.append("#").append(buildCommonParams(ParamScope.Dynamic));
        } else {
            url.append(buildCommonParams(ParamScope.All));
        }
    }


    /**
     * 安全的比较两个对象，避免因某一对象为 null 时引发系统错误。<br/>
     * 规则为：<br/>
     * 1. 有一个对象不为null，且两个对象相等，即肯定相等。
     * 2. 都为null，则为相等。
     *
     * @param o1 待比较的对象
     * @param o2 待比较的对象
     * @return boolean
     */
    public static boolean equalsSafe(final Object o1, final Object o2) {
        boolean result = false;
        if (o1 != null) {
            result = o1.equals(o2);
        } else if (o2 != null) {
            result = o2.equals(o1);
        } else {
            result = (o1 == o2);
        }
        return result;
    }

    /**
     * 判断是否为手机号。
     *
     * @param text 文本
     * @return boolean
     */
    public static boolean isMobileNumber(String text) {
        // matches() needs the whole text to be 11 digits: a leading 1, then 3, 4, 5, 8 or 9. E.g.
        // 13000000000 passes, but the same number with a +86 prefix fails, as does one starting
        // 17. A null text throws NullPointerException from matcher.
        Pattern pattern = Pattern.compile("1[34589][0-9]{9}");
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }

    /**
     * 获取 SharedPreferences 中的布尔值。
     *
     * @param name 名称
     * @param key  关键字
     */
    public static boolean getPrefBoolean(String name, String key) {
        SharedPreferences prefs = LocationContext.getApplication()
                .getSharedPreferences(name, Context.MODE_PRIVATE);
        // An absent key reads as true.
        return prefs.getBoolean(key, true);
    }

    /**
     * 判断是否为 null 或空白字符串（空字符串或包括多个空格的字符串）。
     *
     * @param text 文本
     * @return boolean
     */
    public static boolean isBlank(final String text) {
        // trim only strips characters up to U+0020, so tabs and newlines count as blank but a
        // full-width space U+3000 does not.
        return (text == null || text.trim().length() == 0);
    }

    /**
     * 字符串转布尔型失败时，取默认值。
     *
     * @param text         文本
     * @param defaultValue 默认值
     * @return boolean
     */
    public static boolean parseBooleanOrDefault(final String text,
                                                boolean defaultValue) {
        if (!isBlank(text)) {
            try {
                // Boolean.parseBoolean never throws and does not trim. Any non-blank text other
                // than true in any letter case, such as yes or " true", gives false, so
                // defaultValue only survives blank input.
                defaultValue = Boolean.parseBoolean(text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return defaultValue;
    }

    /**
     * 判断集合是否为 not-empty。
     *
     * @param c 集合
     * @return boolean
     */
    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    /**
     * 判断两个日期是否为同一天。
     *
     * @param d1 日期1
     * @param d2 日期2
     * @return 如果为同一天，返回true
     */
    public static boolean isSameDay(Date d1, Date d2) {
        boolean same = false;
        // A null on either side gives false.
        if (d1 != null && d2 != null) {
            TimeZone timeZone = TimeZone.getDefault();
            // Shifts each date by its zone offset (daylight saving included), then divides by one
            // day in ms (86400000). For example, at UTC+8, 16:00 and 23:59 UTC fall on the same
            // local day, and 15:59 falls on the previous one.
            long d1InDays = (d1.getTime() + timeZone.getOffset(d1.getTime())) / (24 * 3600 * 1000);
            long d2InDays = (d2.getTime() + timeZone.getOffset(d2.getTime())) / (24 * 3600 * 1000);
            if (d1InDays == d2InDays) {
                same = true;
            }
        }
        return same;
    }

    /**
     * 判断哈希表是否为 not-empty。
     *
     * @param m 哈希表
     * @return boolean
     */
    public static boolean isNotEmpty(Map<?, ?> m) {
        return !isEmpty(m);
    }

    /**
     * 字符串转整型失败时，取默认值零。
     *
     * @param text 文本
     * @return int
     */
    public static int parseIntOrZero(final String text) {
        int result = 0;
        // Same as parseIntOrDefault with a default of 0, but failures are swallowed without
        // printing.
        if (!isBlank(text)) {
            try {
                result = Integer.parseInt(text);
            } catch (Exception e) {
                // ignore
            }
        }
        return result;
    }

    /**
     * 根据指定的位置服务提供者，获取坐标信息。
     *
     * @param provider  位置服务提供者
     * @param timeoutMs 超时时间（毫秒）
     * @return Location
     */
    public static Location getLocationByProvider(String provider,
                                                 long timeoutMs) {
        // 主线程 Handler
        Handler handler = new Handler(Looper.getMainLooper());
        // 获取位置服务器
        LocationManager lm = (LocationManager) LocationContext.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // 作为线程锁
        Object lock = new Object();
        // 返回结果
        Location[] results = {null};
        // 单次定位监听，收到位置后即取消监听
        SingleLocationListener listener = new SingleLocationListener(results,
                lock, lm);
        boolean enabled = lm.isProviderEnabled(provider);
        if (enabled) {
            // requestLocationUpdates without a Looper argument must run on a thread that has one.
            // getLocationConcurrently calls this from a pool thread, so the registration is posted
            // to the main thread instead.
            handler.post(new LocationUpdateRunnable(lm, provider, listener));
            synchronized (lock) {
                try {
                    // Checking the slot while holding the lock avoids waiting after the listener
                    // has already stored a fix and notified. A timeoutMs of 0 makes wait block
                    // until notified. An interrupt ends the wait and is only printed.
                    if (results[0] == null) {
                        lock.wait(timeoutMs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Location result = results[0];
        // After a timeout, an interrupt or a disabled provider, the listener is removed so no late
        // fix arrives. The provider's last known location, possibly null or old, is returned
        // instead.
        if (result == null) {
            lm.removeUpdates(listener);
            result = lm.getLastKnownLocation(provider);
            results[0] = result;
        }
        return result;
    }

    /**
     * 生成 UUID。
     *
     * @return String
     */
    public static String generateUuid() {
        // Yields 32 lowercase hex characters from a random version-4 UUID.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * URL 编码。
     *
     * @param text    文本
     * @param charset 字符集
     * @return String
     */
    public static String urlEncode(String text, final String charset) {
        // Null becomes an empty string rather than null. URLEncoder uses form encoding, so a space
        // becomes +, e.g. Android 10 becomes Android+10. An unsupported charset leaves the text
        // unencoded.
        if (text == null) {
            text = "";
        } else {
            try {
                text = URLEncoder.encode(text, charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return text;
    }

    /**
     * 安静的等待，不抛出异常。
     *
     * @param ms 时间（毫秒）
     */
    public static void sleepQuietly(final long ms) {
        try {
            // An interrupt ends the sleep early. The exception is printed, and the thread's
            // interrupted status stays cleared.
            Thread.sleep(ms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开网址。如果网址无效，则在手机中找不到打开它的程序，会抛出异常<br/>
     * ACTION_VIEW:查看数据，www链接或者一般本地文件、content信息等，都可以用view来打开。
     *
     * @param context 上下文
     * @param url     网址
     */
    public static void openUrl(Context context, final String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * 保存字符串到 SharedPreferences 中。
     *
     * @param name  名称
     * @param key   关键字
     * @param value 取值
     */
    public static void putPrefString(String name, String key, String value) {
        SharedPreferences prefs = LocationContext.getApplication()
                .getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit blocks until the value is written; getPrefString reads it back.
        editor.commit();
    }

    /**
     * 判断集合是否为空。
     *
     * @param c 集合
     * @return boolean
     */
    public static boolean isEmpty(Collection<?> c) {
        return (c == null || c.isEmpty());
    }

    /**
     * 判断哈希表是否为空。
     *
     * @param m 哈希表
     * @return boolean
     */
    public static boolean isEmpty(Map<?, ?> m) {
        return (m == null || m.isEmpty());
    }


    /**
     * 获取 IMEI，取不到时返回 "123"。
     *
     * @return String
     */
    public static String getImei() {
        final TelephonyManager telephonyManager = (TelephonyManager) LocationContext.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        try {
            // Reading the device id needs phone-state permission. Without it, the
            // SecurityException is swallowed and the fallback below applies.
            imei = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            // Android 10+ no longer gives the device id to ordinary apps.
        }
        if (TextUtils.isEmpty(imei)) {
            imei = "123";
        }
        LogUtils.info("LocTrace", "imei=" + imei);

        return imei;
    }

    /**
     * URL 解码
     *
     * @param text    文本
     * @param charset 字符集
     * @return String
     */
    public static String urlDecode(String text, final String charset) {
        // Null stays null, unlike urlEncode, which returns an empty string. Form decoding turns +
        // into a space. Malformed input such as %zz throws IllegalArgumentException, which is
        // printed, and the text comes back undecoded.
        if (text == null) {
            text = null;
        } else {
            try {
                text = URLDecoder.decode(text, charset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return text;
    }

    /**
     * 判断是否为 not-blank。
     *
     * @param text 文本
     * @return boolean
     */
    public static boolean isNotBlank(final String text) {
        return !isBlank(text);
    }

    /**
     * 获取网络类型。
     *
     * @return 网络类型，为 "unknown"、"wifi"、"g3"、"g2" 中的一个
     */
    public static String getNetworkType() {
        // Stays unknown when no network is available or when the active one is neither Wi-Fi nor
        // mobile, such as Ethernet.
        String networkType = "unknown";
        if (isNetworkAvailable()) {
            ConnectivityManager manager = (ConnectivityManager) LocationContext
                    .getApplication().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();

            if (info != null) {
                // 如果是wifi，标识为wifi
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkType = "wifi";
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) { // 如果是移动网络，细化为g2/g3
                    switch (info.getSubtype()) {
                        // Unlisted subtypes fall to the default and are reported as "g2"; 3G and
                        // faster ones (LTE, NR) are reported as "g3".
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            networkType = "g2";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_NR:
                            networkType = "g3";
                            break;
                        default:
                            networkType = "g2";
                            break;
                    }
                }
            }
        }

        return networkType;
    }

    /**
     * 解析日期字符串为日期。
     *
     * @param dateText  日期字符串
     * @param formatStr 日期格式
     * @return Date
     */
    public static Date parseDate(String dateText, String formatStr) {
        Date date = null;
        try {
            // Non-lenient parsing rejects out-of-range fields, such as a month of 13 with pattern
            // yyyy-MM. Parsing starts at the beginning and may ignore trailing text. Any failure,
            // including null input, returns the current time rather than null.
            SimpleDateFormat format = new SimpleDateFormat(formatStr);
            format.setLenient(false);
            date = format.parse(dateText);
        } catch (Exception e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * 是否有网络。
     *
     * @return boolean
     */
    public static boolean isNetworkAvailable() {
        boolean result = false;
        // No active network counts as unavailable; otherwise NetworkInfo.isAvailable decides.
        ConnectivityManager manager = (ConnectivityManager) LocationContext
                .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null) {
                result = info.isAvailable();
            }
        }

        return result;
    }

    /**
     * 判断字符串是否为 null 或空串。
     */
    public static boolean isEmpty(String text) {
        // Unlike isBlank, whitespace-only text counts as not empty here.
        return (text == null || text.length() == 0);
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
