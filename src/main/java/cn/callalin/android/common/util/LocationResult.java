/*
 * Plain mutable holder that LocationCallback fills and LocationFetcher.locate returns.
 */
package cn.callalin.android.common.util;

public final class LocationResult {

	public String time;
	/**
	 * Set to true only when both x and y parsed above 1.0.
	 */
	public boolean valid;
	public double x;
	public double y;
	public double radius;
	public String detail;

	public LocationResult() {

	}
}
