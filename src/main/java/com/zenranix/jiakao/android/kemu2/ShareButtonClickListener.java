package com.zenranix.jiakao.android.kemu2;

import android.view.View;

final class ShareButtonClickListener implements View.OnClickListener {
    final Share share;

    ShareButtonClickListener(Share share) {
        this.share = share;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_share_sina) {
            share.shareToWeibo(Share.SINA, R.string.share_sns_content_tail_sina);
        } else if (id == R.id.btn_share_qq) {
            share.shareToWeibo(Share.QQ, R.string.share_sns_content_tail_qq);
        } else if (id == R.id.btn_share_weixin) {
            share.shareToWeChat();
        } else {
            share.shareToOther();
        }
    }
}
