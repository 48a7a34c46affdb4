/*
 * Receives one location for getLocationByProvider. The caller shares a one-slot array and a lock
 * object, then waits on the lock; this listener fills the slot, wakes the waiter and unregisters
 * itself. Provider status callbacks are ignored.
 */
package cn.callalin.android.common.util;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * 获取单次位置监听类。
 *
 */
final class SingleLocationListener implements LocationListener {

    private final Location[] locationHolder;

    private final Object lock;

    private final LocationManager locationManager;

    SingleLocationListener(Location[] locationHolder, Object lock, LocationManager locationManager) {
        this.locationHolder = locationHolder;
        this.lock = lock;
        this.locationManager = locationManager;
    }

    @Override
    public final void onLocationChanged(Location location) {
        LogUtils.warn("LocTrace", "locationChanged=" + location);
        // Written before notifying, so the woken caller, or one that checks the slot before
        // waiting, sees the fix.
        locationHolder[0] = location;
        synchronized (lock) {
            lock.notifyAll();
        }
        // Unregistering here stops further callbacks, so later fixes do not overwrite the slot.
        locationManager.removeUpdates(this);
    }

    @Override
    public final void onProviderDisabled(String provider) {

    }

    @Override
    public final void onProviderEnabled(String provider) {

    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
