package cn.callalin.android.common.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.callalin.android.common.LayoutIds;
import cn.callalin.android.common.DialogStyleIds;
import cn.callalin.android.common.ViewIds;
import cn.callalin.android.common.activity.HTML5WebView;
import cn.callalin.android.common.activity.utils.AppParams;
import cn.callalin.android.common.activity.utils.WebViewHelper;
import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.FileUtils;
import cn.callalin.android.common.util.HttpUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageCenter3 {

    /**
     * 正常弹出对话框的方式
     */
    public final static String SHOW_STYLE_NORMAL = "normal";
    /**
     * 使用通知栏显示的方式
     */
    public final static String SHOW_STYLE_NOTIFICATION = "notification";
    /**
     * 不需要显示的方式
     */
    public final static String SHOW_STYLE_SILENT = "silent";

    private final static MessageCenter3 ME = new MessageCenter3();

    private MessageCenter3() {
    }

    MessageListener listener;
    ArrayList whiteList;

    public String getVersion() {

        return "4.2";
    }

    public static MessageCenter3 getInstence() {

        return ME;
    }


    public void setListener(MessageListener messageListener) {

        this.listener = messageListener;
    }

    public void doMessage(final Activity activity, final Handler handler, final ArrayList whitelist) {
        new MessageCheckThread(this, activity, handler, whitelist).start();
    }

    private final static String VIEW_MESSAGE_URL = "https://notice.example/notice/view.json";

    private final static String SHARE_NAME = "message_share";

    private long loadAndSaveMessage(Activity context, Handler handler, String nid) {
        long rowId = -1;
        if (CommonUtils.isNotBlank(nid)) {
            rowId = MessageStore.getMessageRowId(nid);
            Log.i("info", "loadAndSaveMessage nid: " + rowId + "  msgId: " + nid);
            try {
                if (rowId < 0) {
                    StringBuilder url = new StringBuilder(VIEW_MESSAGE_URL);
                    url.append("?nid=").append(nid);
                    AppParams.appendAppParams(url, "4.3", true);
                    String result = HttpUtils.get(url.toString());
                    if (CommonUtils.isNotBlank(result)) {
                        Log.i("info", "loadAndSaveMessage result: " + result);
                        JSONObject json = new JSONObject(result);
                        if (json.optBoolean("success")) {
                            JSONObject data = json.optJSONObject("data");
                            String msg_id = data.optString("nid");
                            String msg_type = data.optString("type");
                            String show_style = data.optString("showstyle");
                            String title = data.optString("title");
                            String summary = data.optString("summary");
                            String icon = data.optString("icon");
                            String server_create_time = data.optString("datetime");
                            String start_time = data.optString("starttime");
                            String end_time = data.optString("endtime");
                            String expired_time = data.optString("expiredtime");
                            String after = MessageUtils.decodeString(data.optString("after"));
                            JSONObject content = data.optJSONObject("content");
                            JSONObject action = data.optJSONObject("action");
                            JSONObject frequency = data.optJSONObject("frequency");
                            ContentValues values = new ContentValues();
                            values.put("msg_id", msg_id);
                            values.put("msg_type", msg_type);
                            values.put("show_style", show_style);
                            values.put("title", title);
                            values.put("summary", summary);
                            values.put("icon", icon);
                            values.put("server_create_time", server_create_time);
                            values.put("start_time", MessageUtils.parseTimeMillis(start_time));
                            values.put("end_time", MessageUtils.parseTimeMillis(end_time));
                            values.put("expired_time", MessageUtils.parseTimeMillis(expired_time));
                            values.put("show_count", 0);
                            values.put("after", after);
                            if (content != null) {
                                values.put("content", content.toString());
                            } else {
                                values.put("content", "");
                            }

                            if (action != null) {
                                values.put("action", action.toString());
                            } else {
                                values.put("action", "");
                            }

                            if (frequency != null) {
                                int days = frequency.optInt("days");
                                int times = frequency.optInt("times");
                                values.put("frequency_days", days);
                                values.put("frequency_times", times);
                            } else {
                                values.put("frequency_days", 0);
                                values.put("frequency_times", 0);
                            }
                            values.put("flags", 0);
                            values.put("native_create_time", System.currentTimeMillis());
                            values.put("last_show_time", -1);
                            rowId = MessageStore.getDatabase().insert("message_center", null, values);

                            Log.i("info", "insert: " + rowId);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rowId;
    }

    final void doActionShow(JSONObject showAction) {
        if (showAction != null) {
            String trackurl = showAction.optString("trackurl");
            MessageUtils.trackUrl(trackurl);
        }
    }

    final void doActionOk(Context context, String msgId, JSONObject okAction, String title) {
        if (okAction != null) {
            String trackurl = okAction.optString("trackurl");
            String clickurl = okAction.optString("clickurl");
            if (CommonUtils.isNotBlank(clickurl)) {
                Intent intent = new Intent(context, HTML5WebView.class);
                intent.putExtra("baseURL", clickurl);
                intent.putExtra("showToolBar", true);
                intent.putExtra("showProgress", true);
                intent.putExtra("showRefreshBtn", false);
                intent.putExtra("showTopPanel", false);
                intent.putExtra("defaultTitle", title);
                intent.putExtra("formJsInjectWhitelist", whiteList);
                context.startActivity(intent);
            } else {
                if (listener != null) {
                    listener.onLoad(msgId);
                }
            }
            MessageUtils.trackUrl(trackurl);
            MessageStore.markAsRead(msgId);
            if (listener != null) {
                listener.onOpen();
            }
        }
    }

    final void doActionCancel(Context context, String msgId, JSONObject cancelAction,
                              String title) {
        if (cancelAction != null) {
            String trackurl = cancelAction.optString("trackurl");
            String clickurl = cancelAction.optString("clickurl");

            if (CommonUtils.isNotBlank(clickurl)) {
                Intent intent = new Intent(context, HTML5WebView.class);
                intent.putExtra("baseURL", clickurl);
                intent.putExtra("showProgress", true);
                intent.putExtra("showRefreshBtn", false);
                intent.putExtra("showTopPanel", false);
                intent.putExtra("showToolBar", true);
                intent.putExtra("ProgressDelay", false);
                intent.putExtra("defaultTitle", title);
                context.startActivity(intent);
            }
            MessageUtils.trackUrl(trackurl);
        }
    }

    final void checkMessage(Activity activity, Handler handler, ArrayList whitelist) {
        whiteList = whitelist;
        WebViewHelper.setJsInjectWhitelist(whiteList);
        long currentTimeMillis = System.currentTimeMillis();
        SQLiteDatabase database = MessageStore.getDatabase();
        int delete = database.delete("message_center",
                "expired_time<?", new String[]{currentTimeMillis + ""});
        Log.i("info", "delete count: " + delete);
        if (!CommonUtils.isNetworkAvailable()) {
            showPreloadMessageIfNeed(activity, handler);
        } else {
            try {
                StringBuilder url = new StringBuilder(GET_MESSAGE_URL);

                AppParams.appendAppParams(url, "4.3", true);
                Log.i("info", "check message url: " + url.toString());
                String json = MessageUploader.postGzipRequest(url.toString());
                JSONObject result = new JSONObject(json);
                boolean ret = result.optBoolean("result");
                if (ret) {
                    JSONObject data = result.optJSONObject("data");
                    Log.i("info", "check notice : " + data.toString());
                    String showId = data.optString("showId");
                    JSONArray cacheList = data.optJSONArray("cacheList");
                    JSONArray deleteList = data.optJSONArray("deleteList");
                    if (CommonUtils.isNotBlank(showId)) {
                        long rowId = loadAndSaveMessage(activity, handler, showId);
                        handleMessage(activity, handler, rowId, true);
                    } else {
                        showPreloadMessageIfNeed(activity, handler);
                    }
                    cacheMessages(activity, handler, cacheList);
                    deleteMessages(deleteList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void deleteMessages(JSONArray deleteList) {
        if (deleteList != null) {
            for (int i = 0; i < deleteList.length(); i++) {
                MessageStore.deleteMessage(deleteList.optString(i));
            }
        }
    }

    private void cacheMessages(Activity activity, Handler handler, JSONArray cacheList) {
        if (cacheList != null) {
            for (int i = 0; i < cacheList.length(); i++) {
                long rowId = loadAndSaveMessage(activity, handler, cacheList.optString(i));
                handleMessage(activity, handler, rowId, false);
            }
        }
    }

    private void showMessage(Activity activity, Handler handler, String msg_id, String msg_type,
                             String show_style, String title, String summary, String content, String action,
                             String after) {
        Log.i("info", "show message: " + msg_type);
        if (SHOW_STYLE_NORMAL.equals(show_style)) {
            handler.post(new ShowNormalRunnable(this, activity, handler, msg_id, msg_type, title, summary,
                    content, action, after));
        } else if (SHOW_STYLE_NOTIFICATION.equals(show_style)) {
            handler.post(new ListenerCallbackRunnable(this, msg_id, msg_type, title, summary, content, action));
            MessageStore.recordShow(msg_id);
            MessageStore.updateShowCount(msg_id);
            MessageStore.updateLastShowTime(msg_id);
        } else if (SHOW_STYLE_SILENT.equals(show_style)) {
            if (!"background".equals(msg_type)) {
                handler.post(new ListenerNotifyRunnable(this));
                MessageStore.recordShow(msg_id);
                MessageStore.updateShowCount(msg_id);
                MessageStore.updateLastShowTime(msg_id);
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void showBackgroundMsg(Activity activity, Handler handler, String msgId, String title,
                                   String content, String actionStr) {
        try {
            JSONObject json = new JSONObject(content);
            Log.i("info", "content: " + json.toString());
            String data = json.optString("data");
            WebView webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new DestroyingWebViewClient(this, handler, webView));
            webView.loadUrl(data);
            MessageStore.recordShow(msgId);
            MessageStore.updateShowCount(msgId);
            MessageStore.updateLastShowTime(msgId);
            handler.postDelayed(new WebViewDestroyRunnable(this, webView), 60000);
            JSONObject action = new JSONObject(actionStr);
            JSONObject okAction = action.optJSONObject("ok");
            JSONObject showAction = action.optJSONObject("show");
            if (okAction != null) {
                String trackurl = okAction.optString("trackurl");
                Log.i("info", "trackUrl: " + trackurl + "---msgId: " + msgId);
                MessageUtils.trackUrl(trackurl);
            }
            doActionShow(showAction);
            MessageStore.markAsRead(msgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showMsgByNormal(Activity activity, Handler handler, String msg_id, String msg_type,
                         String title, String summary, String content, String action,
                         String after) {
        Log.i("info", "type: " + msg_type);
        if ("text".equals(msg_type)) {
            if (listener != null) {
                listener.onClose();
            }
            showTextMsg(activity, handler, msg_id, title, summary, content, action);
        } else if ("html".equals(msg_type)) {
            if (listener != null) {
                listener.onClose();
            }
            showHtmlMsg(activity, handler, msg_id, title, summary, content, action);
        } else if ("applet".equals(msg_type)) {
            showAppletOrZipHtmlMsg(activity, handler, msg_id, title, summary, content, after, action, null);
        } else if ("redirect".equals(msg_type)) {
            showRedirectMsg(activity, handler, msg_id, title, content, action);
        } else if ("background".equals(msg_type)) {
            showBackgroundMsg(activity, handler, msg_id, title, content, action);
        } else if ("ziphtml".equals(msg_type)) {
            File zipDir = MessageUtils.getHtmlZipFile(activity, msg_id);
            showAppletOrZipHtmlMsg(activity, handler, msg_id, title, summary, content, after,
                    action, new File(zipDir, "/htmzip/popup.html"));
        }
    }

    private void showAppletOrZipHtmlMsg(Activity activity, Handler handler, String msg_id, String title,
                                         String summary, String content, String after, String actionStr, File file) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        Dialog dialog = new Dialog(activity, DialogStyleIds.dialog);
        dialog.setCanceledOnTouchOutside(false);
        try {
            JSONObject contentObj = new JSONObject(content);
            String data = contentObj.optString("data");
            String appurl = contentObj.optString("appurl");
            boolean isFull = contentObj.optBoolean("fullscreen");
            if (!isFull) {
                layoutParams = getDialogParams(contentObj);
            }
            if (file != null) {
                Log.i("info", "show file: " + file.getAbsolutePath() + "---" + file.exists());
            }
            if (file != null && file.exists()) {
                appurl = Uri.fromFile(file).toString();
            }
            WebView noticeWebView = generateNoticeWebView(activity, handler, data, after, title, appurl, dialog);
            StringBuilder url = new StringBuilder(appurl);
            AppParams.appendAppParams(url, "4.3", false);
            dialog.setContentView(noticeWebView, new ViewGroup.LayoutParams(layoutParams.width, layoutParams.height));
            dialog.setOnDismissListener(new DismissDestroyListener(this, noticeWebView));
            dialog.setOnShowListener(new ShowListener(this, msg_id, actionStr));
            noticeWebView.loadUrl(url.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ViewGroup.LayoutParams getDialogParams(JSONObject contentObj) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        try {
            JSONObject size = contentObj.optJSONObject("size");
            String height = size.optString("height");
            String width = size.optString("width");
            DisplayMetrics display = FileUtils.getDisplayMetrics();
            if (height.contains("%")) {
                layoutParams.height = (int) ((Float.parseFloat(height.split("%")[0]) / 100) * display.heightPixels);
            } else if (height.contains("auto")) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            if (width.contains("%")) {
                layoutParams.width = (int) ((Float.parseFloat(width.split("%")[0]) / 100) * display.widthPixels);
            } else if (width.contains("auto")) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return layoutParams;
    }

    private WebView generateNoticeWebView(Activity activity, Handler handler, String data, String after,
                                          String title, String appurl, Dialog dialog) {
        WebView noticeWebView = (WebView) View.inflate(activity, LayoutIds.noticeWebView, null);
        noticeWebView.addJavascriptInterface(this, "mcwebcore");
        noticeWebView.setBackgroundColor(Color.TRANSPARENT);
        final boolean[] shown = new boolean[]{false};
        CommonUtils.getPrefBoolean(SHARE_NAME, MessageUtils.stripFragment(appurl));
        WebViewHelper.configureWebView(activity, noticeWebView, true);
        final JSONArray[] allScripts = new JSONArray[1];
        try {
            if (CommonUtils.isNotBlank(after)) {
                allScripts[0] = new JSONArray(after);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        noticeWebView.setWebChromeClient(MessageUtils.createChromeClient(activity, dialog, null, handler, shown,
                SHARE_NAME, MessageUtils.stripFragment(appurl), whiteList));

        noticeWebView.setWebViewClient(new ScriptInjectClient(this, allScripts, dialog, noticeWebView, appurl, title,
                shown, activity, handler));
        return noticeWebView;
    }

    private void showHtmlMsg(Context context, Handler handler, String msg_id, String title,
                             String summary, String content, String actionStr) {
        Dialog dialog = new Dialog(context, DialogStyleIds.dialog);
        dialog.setCanceledOnTouchOutside(false);
        View layout = View.inflate(context, LayoutIds.htmlMessageDialog, null);
        WebView web = (WebView) layout.findViewById(ViewIds.htmlWebView);
        WebViewHelper.configureWebView(context, web, true);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        try {
            JSONObject json = new JSONObject(content);
            String data = json.optString("data");
            boolean isFull = json.optBoolean("fullscreen");
            if (!isFull) {
                layoutParams = getDialogParams(json);
            }
            web.setWebViewClient(new HttpOverrideClient(this, context));
            web.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
            JSONObject action = new JSONObject(actionStr);
            JSONObject okAction = action.optJSONObject("ok");
            JSONObject cancelAction = action.optJSONObject("cancel");
            JSONObject showAction = action.optJSONObject("show");
            dialog.setContentView(layout, layoutParams);
            layout.findViewById(ViewIds.htmlOkButton).setOnClickListener(
                    new OkClickListener(this, context, msg_id, okAction, title, dialog));
            layout.findViewById(ViewIds.htmlCancelButton).setOnClickListener(
                    new CancelClickListener(this, context, msg_id, cancelAction, title, dialog));
            TextView tv = (TextView) layout.findViewById(ViewIds.htmlTitle);
            tv.setText(title);
            MessageStore.recordShow(msg_id);
            MessageStore.updateShowCount(msg_id);
            MessageStore.updateLastShowTime(msg_id);
            doActionShow(showAction);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRedirectMsg(Activity activity, Handler handler, String msg_id, String title,
                                 String content, String actionStr) {
        try {
            JSONObject json = new JSONObject(content);
            String data = json.optString("data");
            Intent intent = new Intent(activity, HTML5WebView.class);
            intent.putExtra("change_title", true);
            intent.putExtra("defaultTitle", title);
            intent.putExtra("showProgress", true);
            intent.putExtra("showToolBar", true);
            intent.putExtra("baseURL", data);
            activity.startActivity(intent);

            MessageStore.recordShow(msg_id);
            MessageStore.updateShowCount(msg_id);
            MessageStore.updateLastShowTime(msg_id);

            JSONObject action = new JSONObject(actionStr);
            JSONObject okAction = action.optJSONObject("ok");
            JSONObject showAction = action.optJSONObject("show");
            if (okAction != null) {
                String trackurl = okAction.optString("trackurl");
                MessageUtils.trackUrl(trackurl);
            }
            doActionShow(showAction);
            MessageStore.markAsRead(msg_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTextMsg(Activity activity, Handler handler, String msg_id, String title,
                             String summary, String content, String actionStr) {
        try {
            JSONObject json = new JSONObject(content);
            JSONObject action = new JSONObject(actionStr);
            JSONObject okAction = action.optJSONObject("ok");
            JSONObject cancelAction = action.optJSONObject("cancel");
            JSONObject showAction = action.optJSONObject("show");

            String data = json.optString("data");

            int style = json.optInt("style", -1);
            if (style <= 0) {
                showNormalTextDialog(activity, title, data, msg_id, okAction, cancelAction);
            } else {
                showRichMediaTextDialog(activity, style, data, msg_id, okAction, cancelAction);
            }
            MessageStore.recordShow(msg_id);
            MessageStore.updateShowCount(msg_id);
            MessageStore.updateLastShowTime(msg_id);

            doActionShow(showAction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRichMediaTextDialog(final Activity activity, int style, String data, final String msgId,
                                         final JSONObject okAction, final JSONObject cancelAction) {
        // one layout per rich text style, selected by style 1..8
        final int[] layoutIds = new int[]{LayoutIds.richTextLayout1, LayoutIds.richTextLayout2,
                LayoutIds.richTextLayout3, LayoutIds.richTextLayout4, LayoutIds.richTextLayout5,
                LayoutIds.richTextLayout6, LayoutIds.richTextLayout7, LayoutIds.richTextLayout8};
        if (style > 0 && style <= 8) {
            View layout = View.inflate(activity, layoutIds[style - 1], null);
            final Dialog dialog = new Dialog(activity, DialogStyleIds.fullScreenDialog);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(FileUtils.getDisplayMetrics().widthPixels,
                    FileUtils.getDisplayMetrics().heightPixels));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            TextView txt = (TextView) layout.findViewById(ViewIds.richText);
            txt.setText(data);
            Button okBtn = (Button) layout.findViewById(ViewIds.richOkButton);
            Button cancelBtn = (Button) layout.findViewById(ViewIds.richCancelButton);
            okBtn.setOnClickListener(new ActivityOkClickListener(this, activity, msgId, okAction, dialog));
            cancelBtn.setOnClickListener(new ActivityCancelClickListener(this, activity, msgId, cancelAction, dialog));
            dialog.show();
        }
    }

    private void showNormalTextDialog(final Context context, String title, String data, final String msgId,
                                      final JSONObject okAction, final JSONObject cancelAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle(title);
        builder.setMessage(data);
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogOkListener(this, context, msgId, okAction, title));
        builder.setNegativeButton("取消", new DialogCancelListener(this, context, msgId, cancelAction, title));
        builder.create().show();
    }

    private final static String GET_MESSAGE_URL = "https://notice.example/notice/check?nver=3.0";

    private void showPreloadMessageIfNeed(Activity activity, Handler handler) {
        long rowId = MessageStore.findNextMessageRowId();
        String queryStr = "select msg_type," +
                "show_style,title,summary,content,action,msg_id,after from "
                + "message_center"
                + " where " + "_id" + "=" + rowId + ";";
        SQLiteDatabase database = MessageStore.getDatabase();
        Cursor cursor = database.rawQuery(queryStr, null);
        if (cursor.moveToNext()) {
            String msg_type = cursor.getString(0);
            String show_style = cursor.getString(1);
            String title = cursor.getString(2);
            String summary = cursor.getString(3);
            String content = cursor.getString(4);
            String action = cursor.getString(5);
            String msgId = cursor.getString(6);
            String after = cursor.getString(7);

            showMessage(activity, handler, msgId, msg_type, show_style, title, summary, content, action, after);
        }
        cursor.close();
    }

    private void handleMessage(Activity activity, Handler handler, long rowId, boolean isShowNow) {
        String queryStr = "select msg_type," +
                "show_style,title,summary,content,action,msg_id,after from "
                + "message_center"
                + " where " + "_id" + "=" + rowId + ";";
        SQLiteDatabase database = MessageStore.getDatabase();
        Cursor cursor = database.rawQuery(queryStr, null);
        if (cursor.moveToNext()) {
            String msg_type = cursor.getString(0);
            String show_style = cursor.getString(1);
            String title = cursor.getString(2);
            String summary = cursor.getString(3);
            String content = cursor.getString(4);
            String action = cursor.getString(5);
            String msgId = cursor.getString(6);
            String after = cursor.getString(7);

            if ("ziphtml".equals(msg_type)) {
                loadZipHtmlIfNeed(activity, handler, msgId, content);
            }
            if (isShowNow) {
                showMessage(activity, handler, msgId, msg_type, show_style, title, summary, content, action,
                        after);
            }
        }
        cursor.close();
    }

    private void loadZipHtmlIfNeed(Activity activity, Handler handler, String msg_id, String content) {
        File zipFile = null;
        File zipDir = MessageUtils.getHtmlZipFile(activity, msg_id);
        Log.i("info", "zip dir: " + zipDir.getAbsolutePath());
        try {
            if (zipDir.exists() && zipDir.isDirectory()) {
                if (new File(zipDir, "htmzip/popup.html").exists()) {
                    return;
                }
                FileUtils.deleteRecursively(zipDir);
            }
            zipDir.mkdirs();
            zipFile = new File(MessageUtils.getHtmlZipDir(activity), msg_id + ".zip");
            MessageUtils.trimCache(activity);
            JSONObject json = new JSONObject(content);
            String fileurl = json.optString("fileurl");
            String filemd5 = json.optString("filemd5");
            if (CommonUtils.isNotBlank(fileurl) && CommonUtils.isNotBlank(filemd5)) {
                byte[] resultBytes = HttpUtils.getBytes(fileurl);
                Log.i("info", "md5: " + filemd5);
                Log.i("info", "this md5: " + MessageUtils.md5Hex(resultBytes));
                if (filemd5.equalsIgnoreCase(MessageUtils.md5Hex(resultBytes))) {
                    FileUtils.copyStream(new ByteArrayInputStream(resultBytes), new FileOutputStream(zipFile));
                    FileUtils.unzip(zipFile, zipDir);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.deleteFile(zipFile);
        }
    }
}
