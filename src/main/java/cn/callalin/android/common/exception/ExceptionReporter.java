package cn.callalin.android.common.exception;

import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Build;

import cn.callalin.android.common.util.CommonUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stores each uncaught exception as a row in t_exception and arranges for the stored rows to be
 * uploaded. The constructor registers a ConnectivityReceiver. Each connectivity change that finds
 * the network available queues a SubmitTask. That task calls queryErrors for up to 20 rows, then
 * deletes or updates each one. Rows persist across restarts, so crashes recorded offline are sent
 * at a later connectivity change.
 */
public final class ExceptionReporter implements ExceptionListener {

    /**
     * 异常缓存db
     */
    ErrorDbHelper dbHelper;

    /**
     * context
     */
    Context context;

    /**
     * A single worker means SubmitTasks queued by bursts of broadcasts run one after another and
     * never process the same rows concurrently.
     */
    ExecutorService executor = Executors.newFixedThreadPool(1);

    public ExceptionReporter(Context context) {
        this.context = context;
        this.dbHelper = new ErrorDbHelper(context);
        ConnectivityReceiver receiver = new ConnectivityReceiver(this);
        // RECEIVER_NOT_EXPORTED is only passed from API 33 on, where the flag exists. It stops
        // other apps from sending to the receiver, while system connectivity broadcasts still
        // arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * 查询前20条异常记录
     */
    final List queryErrors() {
        // The cursor is declared outside try so the finally block can close it however the loop
        // ends.
        Cursor c = null;
        List list = new ArrayList();
        try {
            // Fewest failed tries first, then oldest, so rows that keep failing do not hold back
            // newer reports; a backlog is sent in insertion order over several submits.
            c = dbHelper.getWritableDatabase().rawQuery("select * from t_exception order by errorcount asc, _id asc limit 20 ", null);
            // If any step throws, the exception is printed and the rows read so far are returned,
            // so callers get a possibly empty list and never null.
            while (c.moveToNext()) {
                ErrorRecord record = new ErrorRecord();
                record.errorCount = c.getInt(c.getColumnIndex("errorcount"));
                record.id = c.getInt(c.getColumnIndex("_id"));
                record.message = c.getString(c.getColumnIndex("message"));
                record.stackTrace = c.getString(c.getColumnIndex("stacktrace"));
                record.time = c.getString(c.getColumnIndex("time"));
                list.add(record);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    @Override
    public void onException(Throwable ex) {
        // The timestamp is stored as text, for example "2020-01-02 03:04:05", which fits the
        // varchar(32) time column.
        String time = CommonUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");

        // A throwable with a blank message falls back to toString. For example, a
        // NullPointerException with a null message is stored as "java.lang.NullPointerException".
        String message = CommonUtils.isBlank(ex.getMessage()) ? ex.toString() : ex.getMessage();
        StringWriter writer = new StringWriter();
        // printStackTrace writes the whole trace, including any "Caused by" chains, into the
        // StringWriter.
        ex.printStackTrace(new PrintWriter(writer));
        String stacktrace = writer.toString();
        // Values are bound as arguments, so quotes in messages cannot break the statement.
        // errorcount is left to its default of 0.
        dbHelper.getWritableDatabase().execSQL("insert into t_exception(time,message,stacktrace)values(?,?,?)", new Object[]{time, message, stacktrace});
        // The helper's database is closed after the insert. Later getWritableDatabase calls reopen
        // it.
        dbHelper.getWritableDatabase().close();
    }

}
