package cn.callalin.android.common.util;

import android.content.Context;
import android.os.Handler;

public final class LocationFetcher {

	/**
	 * Blocks the calling thread until a location arrives or the client never becomes ready; it
	 * must not run on the handler's thread, or the posted request could not run.
	 */
	public static LocationResult locate(Context context, Handler handler) {
		LocationResult locResult = new LocationResult();
		Object lock = new Object();
		com.baidu.location.b locClient = new com.baidu.location.b(context);
		boolean[] done = new boolean[] { false };
		handler.post(new LocationRequestTask(locClient, done, lock, locResult));
		// only wait for the callback once the client became ready within the retries
		boolean waiting = false;
		try {
			// Polls up to 10 times with 3 s sleeps, about 30 s at most, until d() returns 0.
			for (int i = 0; i < 10; ++i) {
				int result = locClient.d();
				if (result != 0) {
					Thread.sleep(3000);
				} else {
					waiting = true;
					break;
				}
			}
			// done is checked under the lock so a callback that has already fired cannot leave the
			// wait blocked forever; the wait itself has no timeout.
			if (waiting) {
				synchronized (lock) {
					while (!done[0]) {
						lock.wait();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Releases the client whether or not a result came back.
			locClient.b();
		}
		return locResult;
	}
}
