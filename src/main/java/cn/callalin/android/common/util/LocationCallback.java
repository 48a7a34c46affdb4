/*
 * Callback that parses the JSON location reply into the shared LocationResult. Its finally block
 * sets done[0] and wakes threads waiting on lock, which releases the wait in
 * LocationFetcher.locate whether parsing succeeded, failed or returned early.
 */
package cn.callalin.android.common.util;

import org.json.JSONObject;

final class LocationCallback implements com.baidu.location.i {
	final LocationRequestTask outer;
	private final boolean[] done;
	private final Object lock;
	private final com.baidu.location.b[] clients;
	private final LocationResult result;

	LocationCallback(LocationRequestTask outer, boolean[] done, Object lock,
			com.baidu.location.b[] clients, LocationResult result) {
		this.outer = outer;
		this.done = done;
		this.lock = lock;
		this.clients = clients;
		this.result = result;
	}

	@Override
	public final void a(String resultBody) {
		try {
			// An early return still reaches the finally block, so the waiter wakes with the result
			// left at its defaults.
			if (CommonUtils.isBlank(resultBody)
					|| "InternetException".equals(resultBody)) {
				return;
			}
			try {
				JSONObject resultJson = new JSONObject(resultBody);
				JSONObject success = resultJson.getJSONObject("result");
				// Fields are filled only when the result's error field is "161"; any other value
				// leaves the result unchanged.
				if ("161".equals(success.getString("error"))) {
					result.time = success.getString("time");
					JSONObject content = resultJson.getJSONObject("content");
					JSONObject point = content.getJSONObject("point");
					result.x = Double.parseDouble(point.getString("x"));
					result.y = Double.parseDouble(point.getString("y"));
					result.radius = Double
							.parseDouble(content.getString("radius"));
					// valid is set before addr is read, so a reply missing addr still leaves time,
					// coordinates, radius and valid set, with detail null.
					if (result.x > 1.0 && result.y > 1.0) {
						result.valid = true;
					}
					JSONObject addr = content.getJSONObject("addr");
					result.detail = addr.getString("detail");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			// done is set before notifyAll so that a waiter re-checking its loop condition after
			// waking sees true and stops waiting.
			done[0] = true;
			synchronized (lock) {
				lock.notifyAll();
			}
			if (clients != null) {
				clients[0] = null;
			}
		}
	}
}
