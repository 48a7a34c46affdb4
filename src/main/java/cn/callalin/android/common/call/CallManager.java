package cn.callalin.android.common.call;

import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.common.location.LocationContext;
import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.FileUtils;
import cn.callalin.android.common.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class CallManager {
	
	private static CallManager instance = new CallManager();
	
	private static Map recordCache = new HashMap();
	
	public static CallManager getInstance() {
		return instance;
	}

	final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

	/**
	 * Joins the records one per line with no trailing newline, so an empty list writes an empty
	 * file.
	 */
	static void writeRecords(File file, List failedRecords) {
		Iterator itr;
		StringBuilder sb = new StringBuilder();
		for(itr = failedRecords.iterator(); itr.hasNext(); sb.append("\n"))
			sb.append((String)itr.next());

		// The loop appends a newline after every record, so the last one is dropped.
		if(sb.length() > 0)
			sb.deleteCharAt(sb.length() - 1);
		FileUtils.writeString(sb.toString(), file);
	}
	
	/**
	 * Returns every stored line, with "elapsed" added to lines that carry "fucktime" but no
	 * "elapsed" yet.
	 */
	final List loadFailedRecords() {
		lock.writeLock().lock();
		List failedRecords;
		File file;
		List records;
		boolean needRewrite;
		String line;
		Iterator itr;
		try {
			file = FileUtils.getOrCreateInternalFile("failedRecords.txt");
			records = FileUtils.splitLines(FileUtils.readFile(file));
			failedRecords = new ArrayList();
			
			needRewrite = false;
			// The line is added in the loop update, so it is kept even when parsing fails and it
			// stays unchanged.
			for(itr = records.iterator(); itr.hasNext(); failedRecords.add(line))
			{
				line = (String)itr.next();
				try {
					Uri uri = Uri.parse(line);
					if(uri.getQueryParameter("elapsed") == null && uri.getQueryParameter("fucktime") != null)
					{
						needRewrite = true;
						// The call duration is looked up from the phone number and the
						// epoch-millisecond start time stored in the record.
						long elapsed = CommonUtils.findCallDuration(uri.getQueryParameter("phone"), Long.parseLong(uri.getQueryParameter("fucktime")));
						StringBuilder sb = new StringBuilder(line);
						sb.append("&elapsed=").append(elapsed);
						line = sb.toString();
					}
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}

			// The file is rewritten only when at least one line gained an "elapsed" value.
			if(needRewrite)
				writeRecords(file, failedRecords);
		} finally {
			lock.writeLock().unlock();
		}
		return failedRecords;
	}
	
	private void startRecordThread(String phone, String event)
	{
		(new CallRecordThread(this, phone, event)).start();
	}
	
	/**
	 * A blank number only logs; no intent is started and no record is written.
	 */
	public final void call(String phone, String event)
	{
		Intent intent;
		LogUtils.info("CallDebug", (new StringBuilder("--------------Number")).append(phone).append(", event=").append(event).append("--------------------").toString());
		
		if (CommonUtils.isBlank(phone)) {
			LogUtils.info("CallDebug", "phone number is empty!");
		}
		else try{
				try{
					intent = new Intent("android.intent.action.CALL", Uri.parse((new StringBuilder("tel:")).append(phone).toString()));
					// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
					// application context, not an activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					LocationContext.getApplication().startActivity(intent);
				}
				catch (Exception exception1) {
					// If placing the call directly fails, the dialer opens with the number filled
					// in instead.
					intent = new Intent("android.intent.action.DIAL", Uri.parse((new StringBuilder("tel:")).append(phone).toString()));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					LocationContext.getApplication().startActivity(intent);
				}
			}
		finally {
			startRecordThread(phone, event);
		}
	}
}
