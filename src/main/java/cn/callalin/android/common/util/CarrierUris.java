/*
 * Holds the content Uri of the telephony carriers table that ApnReader queries.
 */
package cn.callalin.android.common.util;

import android.net.Uri;

public final class CarrierUris {
	public static final Uri CARRIERS_URI = Uri.parse("content://telephony/carriers");
}
