package cn.callalin.android.common.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;

import cn.callalin.android.common.LayoutIds;
import cn.callalin.android.common.StringIds;
import cn.callalin.android.common.ViewIds;
import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.HttpUtils;
import cn.callalin.android.common.util.PageStatHelper;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class FeedBack extends Activity {

    Handler handler = new Handler();

    EditText phoneInput;
    EditText contentInput;

    /**
     * Both fields are checked before a progress dialog appears and the background submit starts.
     */
    static void submit(FeedBack feedBack) {
        String content = feedBack.contentInput.getText().toString();
        String phone = feedBack.phoneInput.getText().toString();
        if (CommonUtils.isBlank(content)) {
            CommonUtils.showToast(feedBack, "反馈内容不能为空！");
        } else if (!CommonUtils.isMobileNumber(phone)) {
            CommonUtils.showToast(feedBack, "请输入合法的手机号码！");
        } else {
            ProgressDialog dialog = new ProgressDialog(feedBack);
            dialog.setMessage("正在提交信息，请稍侯...");
            dialog.show();
            new FeedBackSubmitThread(feedBack, dialog, content, phone).start();
        }
    }

    static void showMessage(FeedBack feedBack, String message) {
        CommonUtils.showToast(feedBack, message);
    }

    // Posts the feedback; a failed request or an unsuccessful reply is thrown to the caller.
    static void postFeedback(FeedBack feedBack, String content, String contact) {
        try {
            // The limits of 200 and 32 characters match those used when onPause saves the draft.
            String trimmedContent = content.length() > 200 ? content.substring(0, 200) : content;
            String trimmedContact = contact.length() > 32 ? contact.substring(0, 32) : contact;
            StringBuilder url = new StringBuilder("https://feedback.app-vendor.example/api/open/feedback/save.htm");
            CommonUtils.appendCommonParams(url, false);
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("authToken", ""));
            params.add(new BasicNameValuePair("nickname", ""));
            params.add(new BasicNameValuePair("category", "yijianfankui"));
            // The application name comes from the string resource StringIds.feedbackApplication.
            params.add(new BasicNameValuePair("application", feedBack.getResources().getString(StringIds.feedbackApplication)));
            params.add(new BasicNameValuePair("dataId", ""));
            params.add(new BasicNameValuePair("content", trimmedContent));
            params.add(new BasicNameValuePair("contact", trimmedContact));
            params.add(new BasicNameValuePair("otherInfo", ""));
            String response = HttpUtils.post(url.toString(), params);
            // A reply that lacks "success":true counts as a failure, and its message is shown to
            // the user.
            if (!new JSONObject(response).optBoolean("success")) {
                throw new IOException("提交反馈信息失败，请稍侯再试！");
            }
        } catch (Throwable thrown) {
            // Checked exceptions from the request and JSON parsing pass through without a throws
            // clause.
            throw rethrowUnchecked(thrown);
        }
    }

    static void notifySubmitted(FeedBack feedBack) {
        // The handler is created with the activity, so the runnable runs on the UI thread.
        feedBack.handler.post(new FeedBackSuccessTask(feedBack));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.feedback);
        ((Button) this.findViewById(ViewIds.finishButton)).setOnClickListener(
                new FeedBackFinishListener(this)
        );
        ((Button) this.findViewById(ViewIds.submitButton)).setOnClickListener(
                new FeedBackClickListener(this)
        );
        contentInput = (EditText) this.findViewById(ViewIds.contentEdit);
        phoneInput = (EditText) this.findViewById(ViewIds.contactEdit);
        // Limits the contact field to digits, matching the phone-number check in submit.
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Restores a draft that onPause saved, skipping blank values.
        SharedPreferences sp = this.getSharedPreferences("mc_feedback.db", MODE_PRIVATE);
        if (!CommonUtils.isBlank(sp.getString("link", ""))) {
            phoneInput.setText(sp.getString("link", ""));
        }
        if (!CommonUtils.isBlank(sp.getString("content", ""))) {
            contentInput.setText(sp.getString("content", ""));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sp = getSharedPreferences("mc_feedback.db", MODE_PRIVATE);
        Editor ed = sp.edit();
        String link = phoneInput.getText().toString();
        String content = contentInput.getText().toString();
        if (!CommonUtils.isBlank(link)) {
            if (link.length() > 32) {
                link = link.substring(0, 32);
            }
            ed.putString("link", link);
        } else {
            ed.putString("link", "");
        }
        if (!CommonUtils.isBlank(content)) {
            if (content.length() > 200) {
                content = content.substring(0, 200);
            }
            ed.putString("content", content);
        } else {
            ed.putString("content", "");
        }
        // commit() writes synchronously, so the draft is on disk before the activity leaves.
        ed.commit();
        PageStatHelper.getInstance().onPause(this, "意见反馈");
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStatHelper.getInstance().onResume(this, "意见反馈");
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The unchecked cast lets any Throwable escape; the declared RuntimeException return is
        // never actually produced.
        throw (T) thrown;
    }
}
