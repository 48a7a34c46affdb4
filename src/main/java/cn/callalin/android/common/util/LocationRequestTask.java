package cn.callalin.android.common.util;

/**
 * Configures and starts the location client on the handler's thread.
 */
final class LocationRequestTask implements Runnable {
	private final com.baidu.location.b locator;
	private final boolean[] flags;
	private final Object lock;
	private final com.baidu.location.b[] clients;
	private final LocationResult result;

	LocationRequestTask(com.baidu.location.b locator, boolean[] flags,
			Object lock, LocationResult result) {
		this.locator = locator;
		this.flags = flags;
		this.lock = lock;
		this.clients = null;
		this.result = result;
	}

	@Override
	public final void run() {
		try {
			locator.a(com.baidu.location.a.Immediat);
			try {
				// A failure here is logged and setup continues with the next steps.
				locator.c();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Results are requested in the gcj02 coordinate system.
			locator.a("gcj02");
			locator.a(new LocationCallback(this, flags, lock, clients,
					this.result));
			locator.a();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
