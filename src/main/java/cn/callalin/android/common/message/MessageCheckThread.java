package cn.callalin.android.common.message;

import android.app.Activity;
import android.os.Handler;

import cn.callalin.android.common.util.CommonUtils;

import java.util.ArrayList;

/**
 * 消息检查线程。
 */
final class MessageCheckThread extends Thread {

	private final Activity activity;
	private final Handler handler;
	private final ArrayList whiteList;
	final MessageCenter3 center;

	MessageCheckThread(MessageCenter3 center, Activity activity, Handler handler, ArrayList whitelist) {
		this.center = center;
		this.activity = activity;
		this.handler = handler;
		this.whiteList = whitelist;
	}

	@Override
	public final void run() {
		CommonUtils.sleepQuietly(5000L);
		center.checkMessage(activity, handler, whiteList);
	}
}
