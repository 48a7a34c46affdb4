/*
 * Runnable that repeatedly fetches a location fix and publishes it in LocationHelper.location.
 * Each fetch may take up to one update interval. The thread then waits on LocationHelper.lock for
 * the rest of that interval, so cycles start roughly one interval apart. While paused is true, it
 * waits on the lock indefinitely.
 */
package cn.callalin.android.common.location;

import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.LogUtils;

final class LocationUpdateThread implements Runnable {
    private Thread thread;
    private volatile boolean running;
    private volatile boolean paused;

    /**
     * Synchronized and guarded by the null check, so repeated calls start at most one thread.
     */
    public final synchronized void start() {
        if (thread == null) {
            running = true;
            thread = new Thread(this);
            thread.start();
        }
    }

    private static void waitOnLock(final long ms) {
        synchronized (LocationHelper.lock) {
            try {
                // A zero or negative argument waits until the lock is notified. An interrupt is
                // printed and the wait simply ends early.
                if (ms <= 0)
                    LocationHelper.lock.wait();
                else
                    LocationHelper.lock.wait(ms);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void run() {
        while (running) {
            long intervalInMillis = LocationHelper.updateIntervalSeconds * 1000l;
            long startTimeInMillis = System.currentTimeMillis();
            // The interval doubles as the fetch timeout passed to getLocationConcurrently.
            LocationHelper.location = CommonUtils.getLocationConcurrently(intervalInMillis);
            // the located city follows the new fix
            if (LocationHelper.location != null) {
                new LocationSaveThread(LocationContext.getApplication()).start();
            }

            long endTimeInMillis = System.currentTimeMillis();
            // With the default 600 s interval (600000 ms), a fetch taking 150000 ms leads to a
            // wait of 450000 ms. A fetch that takes the whole interval or longer leads to no wait.
            if (endTimeInMillis - startTimeInMillis < intervalInMillis) {
                LocationUpdateThread.waitOnLock(intervalInMillis - (endTimeInMillis - startTimeInMillis));
            }

            // Re-checking after each wakeup keeps the loop paused until the flag clears, even if
            // the lock is notified.
            while (paused) {
                waitOnLock(-1);
            }
        }
        LogUtils.info("info", "end thread");
    }
}
