/*
 * Holds a base URL and a query string, and rebuilds them into a single URL string.
 */
package cn.callalin.android.common.activity.utils;

import cn.callalin.android.common.util.CommonUtils;

final class UrlParams {

	String baseUrl = "";
	String query = "";

	UrlParams(byte unused) {
	}

	/**
	 * For example, baseUrl "a?x=1" with query "y=2" gives "a?x=1&y=2"; a blank query returns
	 * baseUrl alone.
	 */
	public final String toString() {
		if (CommonUtils.isNotBlank(query)) {
			return baseUrl + "&" + query;
		} else {
			return baseUrl;
		}
	}
}
