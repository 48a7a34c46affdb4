package cn.callalin.android.common.message;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.callalin.android.common.location.LocationContext;
import cn.callalin.android.common.util.CommonUtils;

/**
 * Static helpers over the message_center and message_record tables; every method opens the
 * database through getDatabase().
 */
public final class MessageStore {

	/**
	 * Created once by getDatabase and kept for the life of the process.
	 */
	private static MessageDbHelper dbHelper;

	/**
	 * Pages are 1-based: pageNum 1 with countPerPage 20 gives "limit 0,20", and pageNum 3 gives
	 * "limit 40,20". A pageNum of 0 makes the offset negative.
	 */
	@SuppressWarnings("resource")
	public static JSONObject getMessageIdList(int pageNum, int countPerPage) {
		JSONObject json = new JSONObject();
		JSONArray jarray = new JSONArray();
		SQLiteDatabase db = getDatabase();
		int offset = (pageNum - 1) * countPerPage;
		int limit = countPerPage;
		// Only rows whose is_delete is null are returned, newest last_show_time first. Rows never
		// shown keep a null or zero time and sort after the shown ones.
		Cursor cursor = db
				.rawQuery(
						"select msg_id from message_center where is_delete is null order by last_show_time desc limit "
								+ offset + "," + limit, null);

		while (cursor.moveToNext()) {
			jarray.put(cursor.getString(0));
		}
		closeCursor(cursor);

		// The catch exists only for the checked JSONException.
		try {
			json.put("idlist", jarray);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	/**
	 * Takes a null cursor without complaint, and swallows errors from close so callers can use it
	 * in finally blocks.
	 */
	private static void closeCursor(Cursor cursor) {
		try {
			if (cursor != null)
				cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets flags=1. hasUnread counts flags=0 only, so a row with null flags is neither read nor
	 * unread there.
	 */
	public static void markAsRead(String msgId) {
		SQLiteDatabase db = getDatabase();
		// "is ?" also matches a null msg_id. Binding String.valueOf(null) sends the text "null",
		// so a null id only updates a row stored with that literal id.
		db.execSQL("update message_center set flags=1 where msg_id is ?", new Object[] { String.valueOf(msgId) });
	}

	/**
	 * True when at least one row still has flags=0; read rows have flags=1, as set by markAsRead.
	 */
	public static boolean hasUnread() {
		SQLiteDatabase db = getDatabase();
		Cursor cursor = db.rawQuery("select msg_id from message_center where flags=0", null);
		Log.i("info", "count: " + cursor.getCount());
		boolean result = cursor.getCount() > 0;
		closeCursor(cursor);
		return result;
	}

	/**
	 * Returns the _id of the least-shown message whose start_time to end_time window contains now
	 * and whose frequency cap is not used up. Returns -1 when none qualifies.
	 */
	static long findNextMessageRowId() {
		long curTime = System.currentTimeMillis();
		long foundRowId = -1;
		SQLiteDatabase db = getDatabase();
		// A null show_count never grows (see updateShowCount) and sorts first in ascending order,
		// so such a message stays first in line. Ties come back in no fixed order.
		Cursor cursor = db.rawQuery(
				"select _id,frequency_days,frequency_times,msg_id from message_center where start_time<" + curTime
						+ " and end_time>" + curTime + " order by show_count asc", null);
		// foundRowId is reset to -1 when a candidate is over its cap, and that reset keeps the
		// loop going to the next row. The loop stops at the first row left standing.
		while (cursor.moveToNext() && foundRowId == -1) {
			// 是否满足要求的id
			foundRowId = cursor.getLong(0);
			int days = cursor.getInt(1);
			int times = cursor.getInt(2);
			String msgId = cursor.getString(3);

			// The cap applies only when both frequency_days and frequency_times are positive.
			// Otherwise the first row in the window is taken unconditionally.
			if (days > 0 && times > 0) {
				// 判断当前消息这个时间段的显示次数，大于等于显示次数，此消息找不到
				Calendar cal = Calendar.getInstance();
				// The window starts at local midnight, days-1 days back, so it covers today plus
				// the previous days-1. For example, days=3 counts shows since midnight two days
				// ago.
				cal.add(Calendar.DATE, -(days - 1));
				cal.set(Calendar.HOUR_OF_DAY, 0);
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.SECOND, 0);
				cal.set(Calendar.MILLISECOND, 0);
				// The comparison is strict, so a show exactly at midnight is not counted.
				Cursor countCursor = db.rawQuery("select count(*) from message_record where show_time >"
						+ cal.getTimeInMillis() + " and msg_id =?", new String[] { String.valueOf(msgId) });
				if (countCursor.moveToNext()) {
					int showCount = countCursor.getInt(0);
					// The limit is reached at the cap itself: with times=2, a message already
					// shown twice in the window is skipped.
					if (showCount >= times) {
						foundRowId = -1;
					}
				}
				closeCursor(countCursor);
			}
		}
		closeCursor(cursor);
		return foundRowId;
	}

	/**
	 * 获取当前app中收到的所有消息,不包括网页类型
	 */
	public static JSONArray getMessageList(int pageNum, int countPerPage) {
		JSONArray jarray = new JSONArray();
		SQLiteDatabase db = getDatabase();
		// Same 1-based paging as getMessageIdList.
		int offset = (pageNum - 1) * countPerPage;
		int limit = countPerPage;
		Cursor cursor = db
				.rawQuery(
						"select * from message_center where is_delete is null order by last_show_time desc limit "
								+ offset + "," + limit, null);

		while (cursor.moveToNext()) {
			// msg_id|msg_type|show_style|title|summary|icon|last_show_time|server_create_time|content
			// |action
			String msgId = cursor.getString(cursor.getColumnIndex("msg_id"));
			String type = cursor.getString(cursor.getColumnIndex("msg_type"));
			String showStyle = cursor.getString(cursor.getColumnIndex("show_style"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			String summary = cursor.getString(cursor.getColumnIndex("summary"));
			String icon = cursor.getString(cursor.getColumnIndex("icon"));
			long lastShowTime = cursor.getLong(cursor.getColumnIndex("last_show_time"));
			String createTime = cursor.getString(cursor.getColumnIndex("server_create_time"));
			String content = cursor.getString(cursor.getColumnIndex("content"));
			String action = cursor.getString(cursor.getColumnIndex("action"));

			try {
				JSONObject json = new JSONObject();
				// content and action must both parse as JSON objects. A null or malformed value
				// skips the whole row.
				JSONObject contentJson = new JSONObject(content);
				JSONObject actionJson = new JSONObject(action);

				json.put("nid", msgId);
				json.put("type", type);
				json.put("showstyle", showStyle);
				Log.i("info", "get all msg---type: " + type + " lastShow: " + lastShowTime + " createTime: "
						+ createTime);
				// Shown messages report their last show time. Never-shown ones fall back to the
				// raw server_create_time string, except ziphtml messages, which are left out until
				// they have been shown.
				if (lastShowTime > 0) {
					// Formatted in the device's time zone.
					json.put("datetime", CommonUtils.formatDate(new Date(lastShowTime), "yyyy-MM-dd HH:mm:ss"));
				} else {
					if ("ziphtml".equals(type)) {
						// A skipped row still used a slot of the page, so a page can hold fewer
						// than countPerPage items.
						continue;
					}
					json.put("datetime", createTime);
				}
				json.put("title", title);
				json.put("summary", summary);
				json.put("icon", icon);
				json.put("content", contentJson);
				json.put("action", actionJson);
				jarray.put(json);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		closeCursor(cursor);
		return jarray;
	}

	/**
	 * Returns an empty object when msgId is empty or no row matches, and
	 * {"result":true,"data":...} on success. If several rows share the id, the last one read is
	 * used.
	 */
	public static JSONObject getMessage(String msgId) {
		JSONObject result = new JSONObject();
		if (CommonUtils.isNotEmpty(msgId)) {
			SQLiteDatabase db = getDatabase();
			Cursor cursor = db.rawQuery("select * from message_center where msg_id is ?;", new String[] { msgId });
			if (cursor.moveToLast()) {
				// msg_id|msg_type|show_style|title|summary|icon|last_show_time|server_create_time|content
				// |action
				String id = cursor.getString(cursor.getColumnIndex("msg_id"));
				String type = cursor.getString(cursor.getColumnIndex("msg_type"));
				String showStyle = cursor.getString(cursor.getColumnIndex("show_style"));
				String title = cursor.getString(cursor.getColumnIndex("title"));
				String summary = cursor.getString(cursor.getColumnIndex("summary"));
				String icon = cursor.getString(cursor.getColumnIndex("icon"));
				String createTime = cursor.getString(cursor.getColumnIndex("server_create_time"));
				String content = cursor.getString(cursor.getColumnIndex("content"));
				String action = cursor.getString(cursor.getColumnIndex("action"));
				try {
					JSONObject json = new JSONObject();
					JSONObject contentJson = new JSONObject(content);
					JSONObject actionJson = new JSONObject(action);
					json.put("nid", id);
					json.put("type", type);
					json.put("showstyle", showStyle);
					// datetime is always server_create_time here, unlike getMessageList, which
					// prefers the last show time.
					json.put("datetime", createTime);
					json.put("title", title);
					json.put("summary", summary);
					json.put("icon", icon);
					json.put("content", contentJson);
					json.put("action", actionJson);
					result.put("result", true);
					result.put("data", json);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			closeCursor(cursor);
		}
		return result;
	}

	/**
	 * Builds the upload payload from the past seven days: noticeList holds received messages with
	 * their flags as status, and showList holds show records. Both timestamps are formatted as
	 * "yyyy-MM-dd HH:mm:ss".
	 */
	static String getRecentRecords() {
		Cursor cursor = null;
		Calendar c = Calendar.getInstance();
		// Counts back exactly seven days from now, not from midnight. At 15:00, the cutoff is
		// 15:00 seven days earlier.
		c.add(Calendar.DATE, -7);
		long timeStamp = c.getTimeInMillis();
		JSONObject result = new JSONObject();
		JSONArray noticeArray = new JSONArray();
		JSONArray showArray = new JSONArray();
		try {
			cursor = getDatabase().rawQuery(
					"select msg_id,native_create_time,flags from message_center where native_create_time>" + timeStamp,
					null);
			while (cursor.moveToNext()) {
				JSONObject json = new JSONObject();
				json.put("nid", cursor.getString(0));
				// native_create_time is read as epoch milliseconds.
				json.put("receiveTime", CommonUtils.formatDate(new Date(cursor.getLong(1)), "yyyy-MM-dd HH:mm:ss"));
				json.put("status", cursor.getInt(2));
				noticeArray.put(json);
			}

			// The first cursor is closed here because the variable is reused; the finally block
			// only closes the second one.
			closeCursor(cursor);

			cursor = getDatabase().rawQuery(
					"select msg_id,show_time,receive_time from message_record where show_time>" + timeStamp, null);
			while (cursor.moveToNext()) {
				JSONObject json = new JSONObject();
				json.put("nid", cursor.getString(0));
				json.put("showTime", CommonUtils.formatDate(new Date(cursor.getLong(1)), "yyyy-MM-dd HH:mm:ss"));
				json.put("receiveTime", CommonUtils.formatDate(new Date(cursor.getLong(2)), "yyyy-MM-dd HH:mm:ss"));
				showArray.put(json);
			}
			// showList and noticeList are added only after both queries finish. An exception
			// anywhere leaves "{}" to be returned.
			result.put("showList", showArray);
			result.put("noticeList", noticeArray);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return result.toString();
	}

	/**
	 * An empty or null msgId deletes every row in message_center, not just one.
	 */
	public static void deleteMessage(String msgId) {
		SQLiteDatabase db = getDatabase();
		if (CommonUtils.isNotEmpty(msgId)) {
			int cnt = db.delete("message_center", "msg_id is ?", new String[] { msgId });
			Log.i("info", "deleteMessage: " + cnt);
		} else {
			int cnt = db.delete("message_center", null, null);
			Log.i("info", "deleteMessage: " + cnt);
		}
	}

	/**
	 * synchronized so concurrent first calls create only one helper. Later calls reuse it and its
	 * writable connection.
	 */
	public synchronized static SQLiteDatabase getDatabase() {
		if (dbHelper == null) {
			dbHelper = new MessageDbHelper(LocationContext.getApplication());
		}
		return dbHelper.getWritableDatabase();
	}

	/**
	 * 获取消息附加点击链接或者popwindow的点击事件
	 */
	public static String getMessageClickUrl(String msgId) {
		String clickUrl = "";
		SQLiteDatabase db = getDatabase();
		Cursor cursor = db.rawQuery("select * from message_center where msg_id is ?;",
				new String[] { String.valueOf(msgId) });
		// The first matching row is used here, while getMessage uses the last.
		if (cursor.moveToNext()) {
			// msg_id|msg_type|show_style|title|summary|icon|last_show_time|server_create_time|content
			// |action
			String type = cursor.getString(cursor.getColumnIndex("msg_type"));
			String content = cursor.getString(cursor.getColumnIndex("content"));
			String actions = cursor.getString(cursor.getColumnIndex("action"));
			try {
				JSONObject json = new JSONObject(content);
				JSONObject actionJson = new JSONObject(actions);
				// action.ok may be missing, which leaves actionJson null. Every use below checks
				// for that.
				actionJson = actionJson.optJSONObject("ok");
				// content.data for applet is itself a JSON string that holds an array, so it is
				// parsed a second time.
				if ("applet".equals(type)) {
					String data = json.optString("data");
					JSONArray appletArray = null;
					if (CommonUtils.isNotEmpty(data)) {
						appletArray = new JSONArray(data);
					}
					if (appletArray != null) {
						// Only the first element's clickurl is read. An empty or non-object first
						// element falls back to action.ok.
						JSONObject appletJson = appletArray.optJSONObject(0);
						if (appletJson != null)
							clickUrl = appletJson.optString("clickurl");
					}
					if (CommonUtils.isEmpty(clickUrl) && actionJson != null) {
						clickUrl = actionJson.optString("clickurl");
					}
				} else if ("text".equals(type) || "html".equals(type)) {
					if (actionJson != null)
						clickUrl = actionJson.optString("clickurl");
				} else if ("redirect".equals(type)) {
					// For redirect, data is the url itself.
					clickUrl = json.optString("data");
					if (CommonUtils.isEmpty(clickUrl) && actionJson != null) {
						clickUrl = actionJson.optString("clickurl");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		closeCursor(cursor);
		return clickUrl;
	}

	/**
	 * Returns "" when no row matches, but null when the matching title column is null.
	 */
	public static String getMessageTitle(String msgId) {
		SQLiteDatabase db = getDatabase();
		Cursor cursor = db.rawQuery("select title from message_center where msg_id is ?;",
				new String[] { String.valueOf(msgId) });
		String result = "";
		if (cursor.moveToNext()) {
			result = cursor.getString(0);
		}
		closeCursor(cursor);

		return result;
	}

	@SuppressWarnings("resource")
	static long getMessageRowId(String msgId) {
		// Stays -1 when no row matches.
		long rowid = -1;
		SQLiteDatabase db = getDatabase();
		String sql = "select _id from message_center where msg_id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(msgId) });
		if (cursor.moveToNext()) {
			// getInt truncates _id values above the int range before they widen to long.
			rowid = cursor.getInt(0);
		}
		closeCursor(cursor);
		return rowid;
	}

	/**
	 * Adds one to show_count on every row with this msg_id. findNextMessageRowId orders candidates
	 * by it.
	 */
	static void updateShowCount(String msgId) {
		SQLiteDatabase db = getDatabase();
		// Uses = rather than is, so a null show_count stays null after show_count+1. Columns added
		// in upgradeToVersion2 have no default value.
		String sql = "update message_center set show_count=show_count+1 where msg_id = ?";
		db.execSQL(sql, new Object[] { String.valueOf(msgId) });

		// The re-read is only logged. Nothing is returned.
		String sql2 = "select show_count from message_center where msg_id = ?";
		Cursor cursor = db.rawQuery(sql2, new String[] { String.valueOf(msgId) });
		if (cursor.moveToNext()) {
			int count = cursor.getInt(0);
			Log.i("info", "updateShowCount:  " + count + "   msgId: " + msgId);
		}
		closeCursor(cursor);
	}

	/**
	 * last_show_time drives list order and the datetime that getMessageList reports.
	 */
	static void updateLastShowTime(String msgId) {
		SQLiteDatabase db = getDatabase();
		long now = System.currentTimeMillis();
		// now goes into the SQL as a literal number. Only msgId is bound.
		String sql = "update message_center set last_show_time=" + now + " where msg_id = ?";
		db.execSQL(sql, new Object[] { String.valueOf(msgId) });

		String sql2 = "select last_show_time from message_center where msg_id = ?";
		Cursor cursor = db.rawQuery(sql2, new String[] { String.valueOf(msgId) });
		if (cursor.moveToNext()) {
			long lastShowTime = cursor.getLong(0);
			Log.i("info", "updateLastShowTime:  " + lastShowTime + "   msgId: " + msgId);
		}
		closeCursor(cursor);
	}

	/**
	 * Adds a message_record row only when the message exists, copying its native_create_time as
	 * receive_time. findNextMessageRowId counts these rows against the frequency cap.
	 */
	static void recordShow(String msgId) {
		SQLiteDatabase db = getDatabase();
		String sql = "select native_create_time from message_center where msg_id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(msgId) });
		if (cursor.moveToNext()) {
			long receiveTime = cursor.getLong(0);

			ContentValues cv = new ContentValues();
			cv.put("msg_id", msgId);
			cv.put("show_time", System.currentTimeMillis());
			cv.put("receive_time", receiveTime);
			// insert returns -1 on failure instead of throwing, and the result is only logged.
			long row = db.insert("message_record", null, cv);
			Log.i("info", "inserte msg record: " + row + " msgId: " + msgId);
		}

		closeCursor(cursor);
	}
}
