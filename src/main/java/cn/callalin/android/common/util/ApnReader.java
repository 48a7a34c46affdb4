/*
 * Reads every row of the telephony carriers content provider into a list of ApnRecord objects.
 * Each row's fifteen named string columns are copied through setters. The cursor is closed in all
 * cases.
 */
package cn.callalin.android.common.util;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class ApnReader {

	public static List readApns(Context context){
		List apnRecords = new ArrayList();
		Cursor cursor = null;
		try {
			// A null projection returns all columns, so the getColumnIndex lookups below can find
			// each name.
			cursor = context.getContentResolver().query(CarrierUris.CARRIERS_URI, null, null, null, null);
			// A null cursor ends the loop at once.
			while (cursor != null && cursor.moveToNext()) {
				ApnRecord record = new ApnRecord();
				record.setApn(cursor.getString(cursor.getColumnIndex("apn")));
				record.setCurrent(cursor.getString(cursor.getColumnIndex("current")));
				record.setMcc(cursor.getString(cursor.getColumnIndex("mcc")));
				record.setMmsc(cursor.getString(cursor.getColumnIndex("mmsc")));
				record.setMmsport(cursor.getString(cursor.getColumnIndex("mmsport")));
				record.setMmsproxy(cursor.getString(cursor.getColumnIndex("mmsproxy")));
				record.setMnc(cursor.getString(cursor.getColumnIndex("mnc")));
				record.setName(cursor.getString(cursor.getColumnIndex("name")));
				record.setNumeric(cursor.getString(cursor.getColumnIndex("numeric")));
				record.setPassword(cursor.getString(cursor.getColumnIndex("password")));
				record.setPort(cursor.getString(cursor.getColumnIndex("port")));
				record.setProxy(cursor.getString(cursor.getColumnIndex("proxy")));
				record.setServer(cursor.getString(cursor.getColumnIndex("server")));
				record.setType(cursor.getString(cursor.getColumnIndex("type")));
				record.setUser(cursor.getString(cursor.getColumnIndex("user")));
				apnRecords.add(record);
			}
		} catch (Exception e) {
			// Any exception, from the query or from a row, ends the loop. Records read before it
			// stay in the list, so the result may be partial.
			LogUtils.errorWithThrowable("APNUtils", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// The list is never null; it is empty when the cursor is null or the query fails before
		// any row is read.
		return apnRecords;
	}
}
