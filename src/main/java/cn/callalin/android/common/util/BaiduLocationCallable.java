/*
 * Runs one location lookup through LocationFetcher for CommonUtils.getLocationConcurrently, which
 * races it against NetworkLocationCallable. A usable fetch result becomes an android Location.
 * Otherwise the call returns null, but only after the full timeout has passed.
 */
package cn.callalin.android.common.util;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import cn.callalin.android.common.location.LocationContext;

/**
 * 百度定位可调用对象。
 *
 */
final class BaiduLocationCallable implements Callable<Object> {

    private final long timeout;

    BaiduLocationCallable(long timeout) {
        this.timeout = timeout;
    }

    @Override
    public final Object call() throws InterruptedException {
        LogUtils.debug("LocTrace", "call.c1.from");
        long start = System.currentTimeMillis();
        Location location = null;
        // The Handler on the main looper is passed to the fetcher together with the application
        // context.
        LocationResult result = LocationFetcher.locate(LocationContext.getApplication(), new Handler(Looper.getMainLooper()));
        LogUtils.debug("LocTrace", "call.c1.to," + result);
        // Both coordinates must exceed 1.0, so 0,0 and any value at or below one degree count as a
        // failed lookup.
        if (result != null && result.valid && result.y > 1.0D && result.x > 1.0D) {
            location = new Location("BaiduSDK");
            location.setLongitude(result.x);
            location.setLatitude(result.y);
            location.setAccuracy((float) result.radius);
        } else {
            long end = System.currentTimeMillis();
            long used = end - start;
            // invokeAny takes the first task that returns without throwing, and a null return
            // counts. A failure therefore waits out the rest of the timeout so the other task can
            // answer first. For example, with a 5000 ms timeout and a failure after 1200 ms, the
            // call sleeps 3800 ms.
            if (used < timeout) {
                Thread.sleep(timeout - used);
            }
        }

        return location;
    }

}
