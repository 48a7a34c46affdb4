/*
 * Mutable holder for one navigation's activity, handler, uri, views, animation type and offline
 * settings, shared by reference among the tasks and listeners here. It has no constructor logic,
 * so unset fields stay null, false or 0; offline is a Boolean and may be null.
 */
package cn.callalin.android.common.activity.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;

public final class NavigationState {
    public WebView loadingView;
    public Boolean offline;
    public ArrayList items;
    public Handler handler;
    public Activity activity;
    public Uri uri;
    public WebView webView;
    public boolean showFlag;
    public int animType;
    public View overlay;
    public String networkModeKey;
    public String offlineModeKey;
    public String shareName;
    public ViewGroup container;
}
