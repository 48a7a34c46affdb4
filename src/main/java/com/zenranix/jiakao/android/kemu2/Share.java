package com.zenranix.jiakao.android.kemu2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.new_weibo.ShareConfig;
import cn.callalin.new_weibo.ShareSDKUIActivity;
import cn.callalin.new_weibo.WeiboUtils;

import com.zenranix.jiakao.android.kemu2.data.MyApplication;
import com.zenranix.jiakao.android.kemu2.util.ContentLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class Share extends Activity {
    // The account types: the "website" values the share service knows the accounts by.
    static final String SINA = "sina";
    static final String QQ = "qq";
    static final String RENREN = "renren";

    private String photoPath;
    private Bitmap photo;
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share);
        // A picture loads only for a takePhoto launch. A given path wins, otherwise the default
        // external file is used when one is returned.
        if (getIntent().getBooleanExtra("takePhoto", false)) {
            photoPath = getIntent().getStringExtra("share_photo_path");
            if (CommonUtils.isBlank(photoPath)) {
                File file = ContentLoader.getExternalFile("驾考宝典.jpg");
                photoPath = file == null ? null : file.getAbsolutePath();
            }
            photo = photoPath == null ? null : MyApplication.decodeFile(new File(photoPath));
        }
        ImageView image = (ImageView) findViewById(R.id.share_image1);
        if (photo != null) {
            image.setImageBitmap(photo);
        } else {
            image.setVisibility(View.GONE);
            // The path is cleared whenever no bitmap was decoded, so later steps never get a path
            // without a picture.
            photoPath = null;
        }
        editText = (EditText) findViewById(R.id.share_edit_text);
        editText.setText(getString(R.string.share_sns_content_head) + getString(R.string.share_sns_content));
        ShareButtonClickListener listener = new ShareButtonClickListener(this);
        findViewById(R.id.btn_share_sina).setOnClickListener(listener);
        findViewById(R.id.btn_share_qq).setOnClickListener(listener);
        findViewById(R.id.btn_share_weixin).setOnClickListener(listener);
        findViewById(R.id.btn_share_other).setOnClickListener(listener);
        findViewById(R.id.bottom_panel).startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_panel_in));
    }

    // The share service posts text and picture; it signs the account in first when it is not bound.
    final void shareToWeibo(String type, int tailId) {
        byte[] bytes = null;
        if (photo != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect here.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            bytes = out.toByteArray();
        }
        // tailId adds a tail for each account type to the text, and bytes stays null when there is
        // no photo.
        WeiboUtils.shareContent(type, editText.getText().toString() + getString(tailId), bytes, null, this);
        close();
    }

    // WeChat and the other share platforms: the share chooser.
    final void shareToWeChat() {
        openChooser(this, editText.getText().toString(), photoPath);
        close();
    }

    final void shareToOther() {
        String text = editText.getText().toString();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // insertImage writes the bitmap to the shared image store and returns its URI string, or
        // null on failure. On null, only the text is sent.
        String image = photo == null ? null : MediaStore.Images.Media.insertImage(getContentResolver(), photo, getString(R.string.share_sns_title), text);
        if (image != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
            intent.setType("image/*");
        } else {
            intent.setType("text/plain");
        }
        startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
        close();
    }

    private void close() {
        finish();
        // This must come after finish, so the exit animation replaces the default transition.
        overridePendingTransition(0, R.anim.bottom_panel_out);
    }

    // Opens the share chooser; with no text it shares the day's share text.
    static void openChooser(Activity activity, String text, String imagePath) {
        ShareConfig config = new ShareConfig();
        config.title = activity.getString(R.string.share_sns_title);
        config.text = text;
        config.defaultText = activity.getString(R.string.share_sns_content_head) + activity.getString(R.string.share_sns_content);
        config.imagePath = imagePath;
        config.wechatImagePath = imagePath;
        // withImage follows from the path alone, so callers pass null when there is no picture.
        config.withImage = imagePath != null;
        Intent intent = new Intent(activity, ShareSDKUIActivity.class);
        // ShareConfig is Serializable, so the whole object goes into one extra.
        intent.putExtra("share_params", config);
        intent.putExtra("share_icon_id", R.drawable.icon_share);
        activity.startActivity(intent);
    }
}
