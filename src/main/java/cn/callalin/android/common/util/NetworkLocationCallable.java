/*
 * Second task raced in getLocationConcurrently: it takes a single fix from the network provider
 * through getLocationByProvider, bounded by the same timeout.
 */
package cn.callalin.android.common.util;

import android.location.Location;
import android.location.LocationManager;

import java.util.concurrent.Callable;

/**
 * 网络定位可调用对象。
 *
 */
final class NetworkLocationCallable implements Callable<Object> {

    private final long timeout;

    NetworkLocationCallable(long timeout) {
        this.timeout = timeout;
    }

    @Override
    public final Object call() throws InterruptedException {
        LogUtils.debug("LocTrace", "call.c2.from");
        long start = System.currentTimeMillis();
        Location location = CommonUtils.getLocationByProvider(LocationManager.NETWORK_PROVIDER, timeout);
        LogUtils.debug("LocTrace", "call.c2.to," + location);
        // A null would count as a finished result for invokeAny, so a failure is held back until
        // the timeout has passed, letting the other task answer first.
        if(location==null){
            long end = System.currentTimeMillis();
            long used = end - start;
            if(used<timeout){
                Thread.sleep(timeout - used);
            }
        }

        return location;
    }

}
