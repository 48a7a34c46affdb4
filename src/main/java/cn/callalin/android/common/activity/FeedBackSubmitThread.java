package cn.callalin.android.common.activity;

import android.app.ProgressDialog;

import cn.callalin.android.common.util.CommonUtils;

final class FeedBackSubmitThread extends Thread {
    final FeedBack feedBack;
    private final ProgressDialog progressDialog;
    private final String subject;
    private final String body;

    FeedBackSubmitThread(FeedBack feedBack, ProgressDialog progressDialog, String subject, String body) {
        this.feedBack = feedBack;
        this.progressDialog = progressDialog;
        this.subject = subject;
        this.body = body;
    }

    public final void run() {
        try {
            FeedBack.postFeedback(feedBack, subject, body);
            FeedBack.notifySubmitted(feedBack);
        } catch (Exception e) {
            e.printStackTrace();
            String msg = e.getMessage();
            if (CommonUtils.isBlank(msg)) {
                msg = "反馈信息发送失败，请稍侯再试！";
            }
            FeedBack.showMessage(feedBack, msg);
        } finally {
            progressDialog.dismiss();
        }
    }
}
