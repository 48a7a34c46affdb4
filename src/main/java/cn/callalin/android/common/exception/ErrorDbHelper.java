/*
 * Opens the SQLite database exception.db at schema version 1 and creates table t_exception, where
 * ExceptionReporter inserts crashes and SubmitTask reads, counts failed uploads or deletes rows.
 */
package cn.callalin.android.common.exception;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 异常信息open helper
 */
final class ErrorDbHelper extends SQLiteOpenHelper 
{

	static final String DB_NAME = "exception.db";
	
	public ErrorDbHelper(Context context) 
	{
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		// The create runs inside a transaction, which is ended in finally so it is closed even if
		// execSQL throws.
		db.beginTransaction();
		try
		{
			// errorcount defaults to 0, so inserts that omit it start a record at zero failed
			// uploads.
			db.execSQL("create table if not exists t_exception(" +
					"_id integer primary key autoincrement," +
					"time varchar(32)," +
					"message varchar(1024)," +
					"stacktrace text," +
					"errorcount integer default 0," +
					"extra text);");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		
	}

}
