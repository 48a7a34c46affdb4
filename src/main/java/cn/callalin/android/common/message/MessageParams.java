/*
 * Plain mutable holder grouping an activity, a share name and key, a raw whitelist and a handler.
 */
package cn.callalin.android.common.message;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;

public final class MessageParams {
    public Activity activity;
    public String shareName;
    public String shareKey;
    public ArrayList whiteList;
    public Handler handler;
}
