/*
 * Posted to a Handler by LocationFetcher.locate, this task configures the given client and
 * registers a LocationCallback that shares the done flag, lock and result with the waiting caller.
 */
package cn.callalin.android.common.util;

final class LocationRequestTask implements Runnable {
	private final com.baidu.location.b client;
	private final boolean[] done;
	private final Object lock;
	private final com.baidu.location.b[] clients;
	private final LocationResult result;

	LocationRequestTask(com.baidu.location.b client, boolean[] done,
			Object lock, LocationResult result) {
		this.client = client;
		this.done = done;
		this.lock = lock;
		// With clients null, the callback skips its step of clearing a client slot.
		this.clients = null;
		this.result = result;
	}

	@Override
	public final void run() {
		try {
			client.a(com.baidu.location.a.Immediat);
			try {
				// A failure here is only printed; setup goes on. A failure in any other call skips
				// the remaining calls, including registering the callback.
				client.c();
			} catch (Exception e) {
				e.printStackTrace();
			}
			client.a("gcj02");
			client.a(new LocationCallback(this, done, lock, clients,
					this.result));
			client.a();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
