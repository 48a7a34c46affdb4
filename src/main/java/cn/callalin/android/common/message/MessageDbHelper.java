/*
 * SQLite helper for the message database at schema version 2. On first creation it runs the
 * statements from an asset script inside one transaction. When it opens an older database it adds
 * the scheduling and display columns to message_center and creates the message_record table.
 */
package cn.callalin.android.common.message;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.List;

import cn.callalin.android.common.util.FileUtils;

/**
 * 消息表
 */
final class MessageDbHelper extends SQLiteOpenHelper {

	public MessageDbHelper(Context context) {
		// Passing version 2 makes SQLiteOpenHelper call onUpgrade for a database that was created
		// at version 1.
		super(context, "message_db.db", null, 2);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Each list entry is passed to execSQL as one statement, so the asset must hold one
		// complete statement per entry.
		List<String> sqlList = FileUtils.readAssetLines("activity/db/message_db.txt");
		db.beginTransaction();
		try {
			for (String sql : sqlList) {
				db.execSQL(sql);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		Log.i("info", "onUpgrade: " + oldVersion + "--" + newVersion);
		// Both branches call the same method, so an old version other than 1 also gets the
		// version-2 changes.
		switch (oldVersion) {
		case 1:
			upgradeToVersion2(database);
			break;
		default:
			upgradeToVersion2(database);
		}
	}

	/**
	 * The ALTER statements require message_center to exist without these columns; SQLite rejects
	 * adding a column that is already present.
	 */
	private static void upgradeToVersion2(SQLiteDatabase database) {
		Log.i("info", "update from 1");
		database.execSQL("alter table message_center add column start_time integer");
		database.execSQL("alter table message_center add column end_time integer");
		database.execSQL("alter table message_center add column expired_time integer");
		database.execSQL("alter table message_center add column show_count integer");
		database.execSQL("alter table message_center add column frequency_times integer");
		database.execSQL("alter table message_center add column frequency_days integer");
		database.execSQL("alter table message_center add column after text");
		database.execSQL("alter table message_center add column last_show_time integer");

		// "if not exists" lets this step succeed even when message_record is already present.
		database.execSQL("create table if not exists message_record "
				+ "(_id integer primary key autoincrement,msg_id text,show_time integer,receive_time integer)");
	}

}
