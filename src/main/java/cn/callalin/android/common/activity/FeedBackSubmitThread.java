/*
 * Background thread that posts one feedback entry through FeedBack and reports success or an error
 * message back to it, keeping the post off the calling thread.
 */
package cn.callalin.android.common.activity;

import android.app.ProgressDialog;

import cn.callalin.android.common.util.CommonUtils;

final class FeedBackSubmitThread extends Thread {
    final FeedBack feedBack;
    private final ProgressDialog progressDialog;
    private final String content;
    private final String contact;

    FeedBackSubmitThread(FeedBack feedBack, ProgressDialog progressDialog, String content, String contact) {
        this.feedBack = feedBack;
        this.progressDialog = progressDialog;
        this.content = content;
        this.contact = contact;
    }

    public final void run() {
        try {
            FeedBack.postFeedback(feedBack, content, contact);
            // Reached only when the post threw nothing.
            FeedBack.notifySubmitted(feedBack);
        } catch (Exception e) {
            e.printStackTrace();
            String msg = e.getMessage();
            // A null or blank exception message falls back to this default text.
            if (CommonUtils.isBlank(msg)) {
                msg = "反馈信息发送失败，请稍侯再试！";
            }
            FeedBack.showMessage(feedBack, msg);
        } finally {
            // Runs on success and failure alike, so the progress dialog never stays open.
            progressDialog.dismiss();
        }
    }
}
