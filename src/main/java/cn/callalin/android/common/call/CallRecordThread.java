package cn.callalin.android.common.call;

import android.util.Log;

import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.FileUtils;
import cn.callalin.android.common.util.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Sends earlier call records and then queues this call's record to go out on a later run.
 */
final class CallRecordThread extends Thread
{
	final CallManager manager;
	private final String phone;
	private final String event;
	
	CallRecordThread(CallManager manager, String phone, String event)
	{
		this.manager = manager;
		this.phone = phone;
		this.event = event;
	}
	
	@Override
	public final void run()
	{
		Date date;
		StringBuilder url;
		String value;
		String failedRecord;
		url = new StringBuilder("http://call.app-vendor.example/callphone.ashx?event=");
		url.append(CommonUtils.urlEncode(event, "utf8"));
		date = new Date();
		CommonUtils.appendCommonParams(url, false);
		value = phone;
		// Dashes are stripped so that formatted and plain numbers are recorded the same way.
		if(CommonUtils.isNotBlank(phone))
			value = phone.replace("-", "");
		url.append("&phone=").append(CommonUtils.urlEncode(value, "utf8"));
		url.append("&calltime=").append(CommonUtils.formatDate(date, "yyyy-MM-dd%20HH:mm:ss"));
		// Epoch milliseconds; CallManager.loadFailedRecords later uses this to look up the call
		// duration.
		url.append("&fucktime=").append(date.getTime());
		value = url.toString();
		
		try{
			List failedRecords = manager.loadFailedRecords();
			if(!CommonUtils.isEmpty(failedRecords))
			{
				Iterator itr = failedRecords.iterator();
				while(itr.hasNext()){
					failedRecord = (String)itr.next();
					try {
						String result = HttpUtils.get(failedRecord);
						Log.i("CallDebug", (new StringBuilder(String.valueOf(result))).append(",").append(failedRecord).toString());
						// Only an "ok" reply removes a record; any other reply or an error keeps
						// it for the next run.
						if("ok".equalsIgnoreCase(result))
						{
							manager.lock.writeLock().lock();
							try{
								File file = FileUtils.getOrCreateInternalFile("failedRecords.txt");
								// The file is read again under the write lock so that lines
								// written since loading are not lost.
								List records = FileUtils.splitLines(FileUtils.readFile(file));
								records.remove(failedRecord);
								CallManager.writeRecords(file, records);
							}
							finally{
								manager.lock.writeLock().unlock();
							}
							
						}
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		finally{
			// Always runs, so this call is queued even when sending old records fails, and it is
			// sent on a later run.
			manager.lock.writeLock().lock();
			try{
				File file = FileUtils.getOrCreateInternalFile("failedRecords.txt");
				List records = FileUtils.splitLines(FileUtils.readFile(file));
				records.add(value);
				CallManager.writeRecords(file, records);
			}
			finally{
				manager.lock.writeLock().unlock();
			}
		}
	}
}
