/*
 * Uploads cached exception records one at a time. Each record becomes a JSON body with time,
 * message, stack trace, package name and the number of failed attempts so far. The body is posted
 * over HTTP. A row is deleted only when the reply's "result" is true. Otherwise its errorcount
 * rises by one, which moves it behind rows with fewer failures in the next query.
 */
package cn.callalin.android.common.exception;

import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.HttpUtils;
import cn.callalin.android.common.util.LogUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 异常提交任务
 */
final class SubmitTask implements Runnable 
{

	final ExceptionReporter reporter;
	
	SubmitTask(ExceptionReporter reporter)
	{
		this.reporter = reporter;
	}
	
	@Override
	public void run()
	{
		LogUtils.warn("CrashLog", "doSubmitHistory0,fuckshit");
		List list = reporter.queryErrors();
		LogUtils.warn("CrashLog", "doSubmitHistory0,list.size=" + list.size());
		if (CommonUtils.isNotEmpty(list)) 
		{
			for (ErrorRecord record : (List<ErrorRecord>) list)
			{
				LogUtils.warn("CrashLog", "submit,data.id=" + record.id);
				// The flag starts false, so any exception in building, posting or parsing counts
				// as a failed attempt and the row is kept.
				boolean removeFromCache = false;
				try 
				{
					JSONObject object = new JSONObject();
					object.put("time", record.time);
					object.put("message", record.message);
					object.put("stacktrace", record.stackTrace);
					object.put("package", reporter.context.getPackageName());
					JSONObject extra = new JSONObject();
					// retrycount sends the stored errorcount, for example 2 after two failed
					// uploads.
					extra.put("retrycount", record.errorCount);
					object.put("extra", extra);
					String content = object.toString();
					
					StringBuilder url = new StringBuilder("http://errors.example/submit");
					// 追加公共参数
					CommonUtils.appendCommonParams(url, false); 

					LogUtils.warn("CrashLog", "submit.url=" + url.toString());
					
					String resultString = HttpUtils.post(url.toString(), content);
					LogUtils.warn("CrashLog", "submit.back=" + resultString);
					// A reply of {"result":true} removes the row. A reply without that key, or
					// with false, yields false through optBoolean.
					JSONObject reply = new JSONObject(resultString);
					removeFromCache = reply.optBoolean("result");
				}
				catch (Exception e)
				{
					LogUtils.warn("CrashLog", "submit,ex=" + e);
					e.printStackTrace();
				}
				
				// Each record is handled independently, so one failing upload or database update
				// does not stop the rest of the list.
				if (!removeFromCache)
				{
					LogUtils.warn("CrashLog", "updateDataErrorCount.start");
					try {
						// record.id is an int, so the concatenated statement holds only a numeric
						// literal. If the update fails, the row stays with its old count and is
						// sent again later.
						reporter.dbHelper.getWritableDatabase().execSQL("update t_exception set errorcount=errorcount+1 where _id=" + record.id);
						LogUtils.warn("CrashLog", "updateDataErrorCount.end");
					} catch (Exception e) {
						e.printStackTrace();
					}
					LogUtils.warn("CrashLog", "updateDataErrorCount");
				}
				else
				{
					try {
						// Deleting only acknowledged rows keeps anything the server did not
						// confirm available for the next submit.
						reporter.dbHelper.getWritableDatabase().execSQL("delete from t_exception where _id=" + record.id);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
