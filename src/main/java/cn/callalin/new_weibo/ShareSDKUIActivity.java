/*
 * Share picker screen that takes a ShareConfig from its launching intent and fills in missing text
 * from the random pool or the default. When an image is wanted, it composes a framed JPEG around
 * that image. All share buttons get click listeners built over one ShareConfig and one
 * ShareResultListener, so the text and image path set here are what every share sees. postMessage
 * lets helpers show toasts on the main thread, but only after onCreate has created mainHandler.
 */
package cn.callalin.new_weibo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import cn.callalin.ResourceIds;
import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.FileUtils;

public class ShareSDKUIActivity extends Activity {
    /**
     * Bound to the main looper so that background code can reach the UI; null until onCreate.
     */
    Handler mainHandler;
    /**
     * Set to -1 when the extra is absent, and ShareHelper then skips the notification because it
     * needs a positive id.
     */
    int iconResId;

    static void postMessage(ShareSDKUIActivity activity, String message) {
        activity.mainHandler.post(new ActivityToastRunnable(activity, message));
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.LayoutIds.weiboShareUi);

		mainHandler = new Handler(Looper.getMainLooper());

        // The intent must carry a ShareConfig under share_params, because it is dereferenced
        // without a check.
        ShareConfig shareConfig = (ShareConfig) getIntent().getSerializableExtra("share_params");
        // Text precedence: the caller's text, then a random pool entry, then defaultText.
        if (CommonUtils.isBlank(shareConfig.text)) {
            String content = ShareHelper.getRandomShareContent();
            if (CommonUtils.isBlank(content)) {
                shareConfig.text = shareConfig.defaultText;
            } else {
                shareConfig.text = content;
            }
        }
        iconResId = getIntent().getIntExtra("share_icon_id", -1);

        ShareResultListener resultListener = new ShareResultListener(this, shareConfig);

		if (shareConfig.withImage) {
			try{
        		String filePath = shareConfig.imagePath;
        		Bitmap top = BitmapFactory.decodeResource(getResources(), CommonUtils.getResourceId(this, "drawable/share_top_bg"));
        		Bitmap bottom = BitmapFactory.decodeResource(getResources(), CommonUtils.getResourceId(this, "drawable/share_bottom_bg"));
        		Bitmap logo = BitmapFactory.decodeResource(getResources(), CommonUtils.getResourceId(this, "drawable/default_share_image"));
        		Bitmap src = WeiboUtils.decodeFile(new File(filePath));
        		if (top != null && bottom != null && logo != null && src != null) {
        			// The canvas is as wide as the wider banner, and the photo takes 80% of it
        			// with its aspect ratio kept. Example: banners 500 and 480 wide with a
        			// 1000x750 photo give width 500, imageWidth 400 and imageHeight
        			// 750*500*0.8/1000 = 300.
        			int width = Math.max(top.getWidth(), bottom.getWidth());
        			int imageWidth = (int) (width * 0.8);
        			int imageHeight = (int) (src.getHeight() * width * 0.8 / src.getWidth());
        			// Stacks the top banner, a 30 px gap, the photo, a logo box the photo's size,
        			// a 38 px gap and the bottom banner. With banners 120 and 100 high and the
        			// photo above, that is 120+100+30+38+600 = 888.
        			int height = top.getHeight() + bottom.getHeight() + 30 + 38 + imageHeight * 2;//30表示上下间隙
        			Bitmap shareImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        			Canvas canvas = new Canvas(shareImage);
        			canvas.drawARGB(0xFF, 0xE4, 0xF5, 0xFF);
        			// (width - w) / 2 centres each piece; integer division puts any odd pixel on
        			// the right.
        			canvas.drawBitmap(top, null, new Rect((width - top.getWidth()) / 2, 0, (width - top.getWidth()) / 2 + top.getWidth(), top.getHeight()), null);
        			canvas.drawBitmap(src, null, new Rect((width - imageWidth) / 2, top.getHeight() + 30, (width - imageWidth) / 2 + imageWidth,  top.getHeight()  + 30 + imageHeight), null);
        			// The logo is stretched into a box exactly the photo's size, directly below
        			// it.
        			canvas.drawBitmap(logo, null, new Rect((width - imageWidth) / 2, top.getHeight()  + 30 + imageHeight, (width - imageWidth) / 2 + imageWidth,  top.getHeight()  +  30 + imageHeight * 2), null);
        			// Anchored to the canvas bottom, which leaves the 38 px gap above it.
        			canvas.drawBitmap(bottom, null, new Rect((width - bottom.getWidth()) / 2, height - bottom.getHeight(), (width - bottom.getWidth()) / 2 + bottom.getWidth(), height), null);
        			// A new UUID name on each call keeps earlier share images from being
        			// overwritten.
        			File file = FileUtils.getExternalFile("/shareImage/" + CommonUtils.generateUuid() + ".jpg");
        			FileOutputStream fos = new FileOutputStream(file);
        			shareImage.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        			fos.close();
        			filePath = file.getAbsolutePath();
        		}
        		// When any bitmap fails to decode, the original path is kept; an exception before
        		// this line also leaves imagePath unchanged.
        		shareConfig.imagePath = filePath;
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		// The six share buttons share one config and one result listener; cancel needs only the
		// activity.
		findViewById(ResourceIds.ViewIds.qqFriendButton).setOnClickListener(new SharePrimaryClickListener(this, shareConfig, resultListener));
		findViewById(ResourceIds.ViewIds.qqWeiboButton).setOnClickListener(new ShareSecondaryClickListener(this, shareConfig, resultListener));
		findViewById(ResourceIds.ViewIds.qzoneButton).setOnClickListener(new ShareTertiaryClickListener(this, shareConfig, resultListener));
		findViewById(ResourceIds.ViewIds.sinaWeiboButton).setOnClickListener(new ShareQuaternaryClickListener(this, shareConfig, resultListener));
		findViewById(ResourceIds.ViewIds.weixinFriendButton).setOnClickListener(new ShareQuinaryClickListener(this, shareConfig, resultListener));
		findViewById(ResourceIds.ViewIds.weixinButton).setOnClickListener(new ShareSenaryClickListener(this, shareConfig, resultListener));
		findViewById(ResourceIds.ViewIds.cancelButton).setOnClickListener(new CancelClickListener(this));
	}
}
