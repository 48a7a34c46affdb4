/*
 * Shares the most recent location fix between LocationUpdateThread and readers. The lock object is
 * what that thread waits on between updates.
 */
package cn.callalin.android.common.location;

import android.location.Location;

public final class LocationHelper {
    static final Object lock = new Object();
    /**
     * 更新位置的间隔(秒)，默认10分钟
     */
    public static long updateIntervalSeconds = 10 * 60L;
    /**
     * Volatile so that getLocation sees fixes written by the update thread.
     */
    static volatile Location location;
    private static LocationUpdateThread updater;

    public static void start() {
        // A second call finds the updater set and starts nothing more.
        if (null == updater) {
            updater = new LocationUpdateThread();
            updater.start();
        }
    }

    public static Location getLocation() {
        return location;
    }

}
