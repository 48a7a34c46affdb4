/*
 * Registers a listener for updates from one provider when run. getLocationByProvider posts it to
 * the main thread so the registration happens on a thread with a Looper.
 */
package cn.callalin.android.common.util;

import android.location.LocationListener;
import android.location.LocationManager;

/**
 * 位置更新可运行对象。
 *
 */
final class LocationUpdateRunnable implements Runnable {

    private final LocationManager locationManager;

    private final String provider;

    private final LocationListener listener;

    LocationUpdateRunnable(LocationManager locationManager, String provider, LocationListener listener) {
        this.locationManager = locationManager;
        this.provider = provider;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Zero minimum time and distance ask for every update; the listener removes itself after
        // the first.
        locationManager.requestLocationUpdates(provider, 0, 0, listener);
    }
}
