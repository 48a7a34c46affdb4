/*
 * Static entry point that keeps the host Application and reads data saved in SharedPreferences.
 * init must run before getLaunchCount and reload, because both dereference the application without
 * a null check; getLocatedCity and getPackageName return empty or null values instead. init counts
 * the launch, installs crash reporting, starts a one-off city lookup, loads the recommended links
 * from an installed update package, and starts periodic location updates.
 */
package cn.callalin.android.common.location;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.common.exception.CrashHandler;
import cn.callalin.android.common.exception.ExceptionReporter;
import cn.callalin.android.common.util.CityInfo;
import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public final class LocationContext {

    private static Application application;
    /**
     * 已安装升级包中推荐应用的链接
     */
    private static LocationData recommendLinks;
    private static LocationCallback callback;

    /**
     * Fields come back as empty strings when init has not run or LocationSaveThread has not yet
     * stored a city.
     */
    public static CityInfo getLocatedCity() {
        CityInfo cityInfo = new CityInfo();
        if (application != null) {
            final SharedPreferences sp = application.getSharedPreferences("located_data.db", Context.MODE_PRIVATE);
            cityInfo.setCode(sp.getString("citycode", ""));
            cityInfo.setCity(sp.getString("cityname", ""));
            cityInfo.setProvince(sp.getString("province", ""));
        }
        return cityInfo;
    }

    /**
     * Returns 0 before the first init has stored a count.
     */
    public static int getLaunchCount() {
        final SharedPreferences sp = application.getSharedPreferences("located_data.db", Context.MODE_PRIVATE);
        return sp.getInt("lc", 0);
    }

    /**
     * 定位初始化，同时安装异常处理器
     */
    public static void init(Application app) {
        // The application must be set before the next line, because getLaunchCount reads through
        // it.
        application = app;
        // one more launch, read back as "_launch"
        app.getSharedPreferences("located_data.db", Context.MODE_PRIVATE).edit().putInt("lc", getLaunchCount() + 1).commit();
        // The current default handler is captured before replacement, so CrashHandler can still
        // forward to it after recording.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(app, new ExceptionReporter(app), Thread.getDefaultUncaughtExceptionHandler()));
        new LocationSaveThread(app).start();
        reload();
        LocationHelper.start();
    }

    /**
     * 取推荐应用的链接
     *
     * @return LocationData
     */
    public static LocationData getRecommendLinks() {
        return recommendLinks;
    }

    /**
     * 取宿主应用包名
     *
     * @return String
     */
    public static String getPackageName() {
        return application == null ? null : application.getPackageName();
    }

    /**
     * 取当前application
     *
     * @return Application
     */
    public static Application getApplication() {
        return application;
    }

    public static void reset() {
        if (callback != null) {
        }
    }

    /**
     * 读取已安装的升级包：desc.txt 中每个键指向包内一个文件，文件内容即该项的取值。
     */
    public static void reload() {
        // A blank key, or a key that findFile cannot resolve, returns early and leaves
        // recommendLinks as it was.
        String key = application.getSharedPreferences("update_config", Context.MODE_PRIVATE).getString("packageKey", "");
        File desc = CommonUtils.isBlank(key) ? null : FileUtils.findFile(key);
        if (desc == null) {
            return;
        }
        Properties prop = new Properties();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(desc);
            prop.load(fis);
            // recommendLinks is assigned only after all four reads succeed. A missing key or
            // unreadable file throws, so an earlier value is kept rather than half-filled.
            LocationData links = new LocationData();
            // Field names and keys differ: firstLink comes from "province", secondLink from
            // "cityCode", thirdLink from "cityName" and fourthLink from "district".
            links.firstLink = readPackageFile(prop, "province");
            links.secondLink = readPackageFile(prop, "cityCode");
            links.thirdLink = readPackageFile(prop, "cityName");
            links.fourthLink = readPackageFile(prop, "district");
            recommendLinks = links;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether loading succeeds or throws.
            FileUtils.closeQuietly(fis);
        }
    }

    private static String readPackageFile(Properties prop, String key) {
        // Resolves the file named by the property value and returns its trimmed contents, dropping
        // trailing newlines in the file.
        return FileUtils.readFile(FileUtils.findFile(prop.getProperty(key))).trim();
    }

}
