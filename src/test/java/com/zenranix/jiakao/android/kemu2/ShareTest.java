package com.zenranix.jiakao.android.kemu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.HttpUtils;
import cn.callalin.new_weibo.ShareConfig;
import cn.callalin.new_weibo.ShareHelper;
import cn.callalin.new_weibo.ShareSDKUIActivity;
import cn.callalin.new_weibo.WeiboActivity;

import com.zenranix.jiakao.android.kemu2.data.MyApplication;
import com.zenranix.jiakao.android.kemu2.util.ContentLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The tests record the string length before an action and read only the part after it, so only
     * requests sent by that action count.
     */
    private static final File LOG = new File("target/stand-in-received.log");

    @Test
    public void titleBarShareCapturesTheScreenAndOpensShareWithIt() throws Exception {
        // External storage must be mounted, because the screen capture is written as an external
        // file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShowTextContent screen = Robolectric.buildActivity(ShowTextContent.class,
                new Intent().putExtra("__text_content__", "倒车入库")).setup().get();
        WindowManager wm = (WindowManager) screen.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl windowManager = Shadow.extract(wm);
        // The flash view is the one added at this index. When Share is started, the window count
        // is back to this value, so the flash is removed by then.
        int windows = windowManager.getViews().size();
        screen.findViewById(R.id.title_share).performClick();
        View flash = windowManager.getViews().get(windows);
        assertEquals(Color.WHITE, ((android.graphics.drawable.ColorDrawable) flash.getBackground()).getColor());

        Intent share = waitFor(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(Share.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("takePhoto", false));
        assertEquals(windows, windowManager.getViews().size());
        // soundPool is private, so it is read by reflection to check that the alert sound played.
        SoundPool sounds = (SoundPool) field(MyApplication.getInstance(), "soundPool");
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.alert));
        assertTrue(ContentLoader.getExternalFile("驾考宝典.jpg").length() > 0);

        Share shareScreen = Robolectric.buildActivity(Share.class, share).setup().get();
        ImageView image = (ImageView) shareScreen.findViewById(R.id.share_image1);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
    }

    @Test
    public void picturesSharedFromWebPagesOpenShareWhileMainLives() {
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // A page's picture reaches Share through this broadcast, with the path passed on as
        // share_photo_path.
        Intent shared = new Intent("action_callalin_share").putExtra("photo_path", "/sdcard/shareImage/a.jpg");
        main.sendBroadcast(shared);
        ShadowLooper.idleMainLooper();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Share.class.getName(), share.getComponent().getClassName());
        assertEquals("/sdcard/shareImage/a.jpg", share.getStringExtra("share_photo_path"));
        assertTrue(share.getBooleanExtra("takePhoto", false));

        // After MainActivity is destroyed, the same broadcast sent to the application context
        // starts nothing. The receiver works only while the activity does.
        controller.pause().stop().destroy();
        main.getApplicationContext().sendBroadcast(shared);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void shareButtonsHandOnTextAndPicture() throws Exception {
        Intent withPicture = pictureIntent();
        Share share = Robolectric.buildActivity(Share.class, withPicture).setup().get();
        String text = ((EditText) share.findViewById(R.id.share_edit_text)).getText().toString();
        // The edit text starts as the two string resources joined.
        assertEquals(share.getString(R.string.share_sns_content_head) + share.getString(R.string.share_sns_content), text);

        share.findViewById(R.id.btn_share_sina).performClick();
        Intent weibo = shadowOf(share).getNextStartedActivity();
        assertEquals(WeiboActivity.class.getName(), weibo.getComponent().getClassName());
        assertEquals(Share.SINA, weibo.getStringExtra("_type__"));
        assertEquals(text + " @驾考科目二", weibo.getStringExtra("_content__"));
        assertTrue(weibo.getByteArrayExtra("_image__").length > 0);
        // Each share button finishes Share, so every later button gets a fresh instance.
        assertTrue(share.isFinishing());

        share = Robolectric.buildActivity(Share.class, withPicture).setup().get();
        share.findViewById(R.id.btn_share_weixin).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(ShareSDKUIActivity.class.getName(), chooser.getComponent().getClassName());
        ShareConfig config = (ShareConfig) chooser.getSerializableExtra("share_params");
        assertEquals(text, config.text);
        assertEquals(withPicture.getStringExtra("share_photo_path"), config.wechatImagePath);
        // The chooser's send intent must resolve to an installed activity before the friend button
        // is pressed.
        installWeChat();
        Robolectric.buildActivity(ShareSDKUIActivity.class, chooser).setup().get().findViewById(R.id.share_weixin_friend).performClick();
        ShadowLooper.idleMainLooper();
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("image/*", toWeChat.getType());
        assertTrue(toWeChat.getParcelableExtra(Intent.EXTRA_STREAM) != null);
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());

        share = Robolectric.buildActivity(Share.class, withPicture).setup().get();
        share.findViewById(R.id.btn_share_other).performClick();
        Intent sheet = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/*", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }

    private static void installWeChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ShareImgUI");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wechat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("*/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wechat, filter);
    }

    @Test
    public void moreShareRowOpensTheChooserWithTheDaysTextAndSharesToWeChat() throws Exception {
        JSONArray texts = dailyTexts();
        More more = Robolectric.buildActivity(More.class).setup().get();
        more.findViewById(R.id.option_share).performClick();
        Intent intent = shadowOf(more).getNextStartedActivity();
        ShareSDKUIActivity chooser = Robolectric.buildActivity(ShareSDKUIActivity.class, intent).setup().get();
        ShareConfig config = (ShareConfig) chooser.getIntent().getSerializableExtra("share_params");
        assertTrue(texts.toString().contains(config.text));

        Application app = RuntimeEnvironment.getApplication();
        installWeChat();
        chooser.findViewById(R.id.share_weixin_friend).performClick();
        ShadowLooper.idleMainLooper();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals(config.text, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
        // A successful share posts exactly one notification and finishes the chooser.
        assertEquals(1, shadowOf((NotificationManager) chooser.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
        assertTrue(chooser.isFinishing());

        // without the QQ client the QQ button says so
        chooser = Robolectric.buildActivity(ShareSDKUIActivity.class, intent).setup().get();
        chooser.findViewById(R.id.share_qq_friend).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("未安装QQ客户端，请安装后分享！", ShadowToast.getTextOfLatestToast());
        chooser = Robolectric.buildActivity(ShareSDKUIActivity.class, intent).setup().get();
        chooser.findViewById(R.id.share_cancel).performClick();
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void accountBindsShowsItsNicknameAndUnbinds() throws Exception {
        More more = Robolectric.buildActivity(More.class).setup().get();
        more.findViewById(R.id.option_share_setting).performClick();
        ShareSetting setting = Robolectric.buildActivity(ShareSetting.class, shadowOf(more).getNextStartedActivity()).setup().get();
        TextView sina = (TextView) setting.findViewById(R.id.share_txt_sina);
        assertEquals("未绑定", sina.getText().toString());

        setting.findViewById(R.id.share_setting_sina).performClick();
        signIn(shadowOf(setting).getNextStartedActivity(), "驾考学员");
        ShadowLooper.idleMainLooper();
        assertEquals("驾考学员", sina.getText().toString());
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("未绑定", ((TextView) setting.findViewById(R.id.share_txt_qq)).getText().toString());

        setting.findViewById(R.id.share_setting_sina).performClick();
        // A bound account opens the detail screen for a result instead of signing in again.
        Intent detailIntent = shadowOf(setting).getNextStartedActivityForResult().intent;
        ShareSettingDetail detail = Robolectric.buildActivity(ShareSettingDetail.class, detailIntent).setup().get();
        assertTrue(((TextView) detail.findViewById(R.id.share_setting_detail_txt)).getText().toString().contains("驾考学员"));
        detail.findViewById(R.id.share_setting_detail_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());
        // Robolectric does not pass a result between activities built separately, so the OK result
        // from the detail screen is handed over here. On OK the account is unbound.
        shadowOf(setting).receiveResult(detailIntent, Activity.RESULT_OK, null);
        assertEquals("未绑定", sina.getText().toString());
    }

    @Test
    public void weiboShareSignsInUploadsThePictureAndPosts() throws Exception {
        Share share = Robolectric.buildActivity(Share.class, pictureIntent()).setup().get();
        share.findViewById(R.id.btn_share_qq).performClick();
        Intent weibo = shadowOf(share).getNextStartedActivity();
        // Only requests logged after this offset belong to this share.
        int from = log().length();
        signIn(weibo, "学员");
        waitFor(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        String received = log().substring(from);
        // the picture was not held yet: the form upload is refused and the multipart retry sends it
        assertEquals(2, received.split("POST share.service.example /weibo/upload.ashx").length - 1);
        assertTrue(received.contains("filename=\"news_image.png\""));
        String submit = received.substring(received.indexOf("GET share.service.example /weibo/submit.ashx"));
        // The message is the URL-encoded content in UTF-8. The resource comes from the upload
        // reply.
        assertTrue(submit.contains("&message=" + CommonUtils.urlEncode(weibo.getStringExtra("_content__"), "UTF-8") + "&resource=res"));
        // The bound account is kept as JSON under the QQ key of the microblogName prefs.
        assertEquals("学员", new JSONObject(CommonUtils.getPrefString("microblogName", Share.QQ, "")).getString("nickname"));

        // once bound, a text-only share posts straight away with no picture
        from = log().length();
        WeiboActivity again = Robolectric.buildActivity(WeiboActivity.class,
                new Intent().putExtra("_type__", Share.QQ).putExtra("_content__", "只有文字")).setup().get();
        waitFor(() -> again.isFinishing() ? true : null);
        received = log().substring(from);
        // Because the QQ account is already bound, no authorize request is sent and resource stays
        // empty.
        assertFalse(received.contains("authorize"));
        assertTrue(received.contains("message=" + CommonUtils.urlEncode("只有文字", "UTF-8") + "&resource=&"));
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareTextsAreFetchedOnceADay() throws Exception {
        JSONArray texts = dailyTexts();
        // The stored list must match the data array of the reply file the server sends.
        String expected = new String(Files.readAllBytes(new File("stubs/server/data/share-api.example/api/open/share/get.htm").toPath()), StandardCharsets.UTF_8);
        assertEquals(new JSONObject(expected).getJSONArray("data").toString(), texts.toString());
        int fetches = log().split("GET share-api.example /api/open/share/get.htm").length;
        ShareHelper.initShareSdk(RuntimeEnvironment.getApplication());
        // Calling init again on the same day must not fetch. The pause gives any fetch time to
        // reach the log before the counts are compared.
        Thread.sleep(500);
        assertEquals(fetches, log().split("GET share-api.example /api/open/share/get.htm").length);
    }

    // Runs the sign-in the share service's authorize page does, up to its callalin callback.
    private static void signIn(Intent weiboIntent, String nickname) throws Exception {
        WeiboActivity weibo = Robolectric.buildActivity(WeiboActivity.class, weiboIntent).setup().get();
        WebView page = (WebView) weibo.findViewById(cn.callalin.ResourceIds.ViewIds.webView);
        // The page first loads the authorize URL for the account type given in _type__.
        String authorize = waitFor(() -> shadowOf(page).getLastLoadedUrl());
        String website = weiboIntent.getStringExtra("_type__");
        assertEquals("http://share.service.example/weibo/authorize.htm?website=" + website, authorize);
        JSONObject granted = new JSONObject(HttpUtils.get("http://share.service.example/weibo/grant.ashx?website="
                + website + "&nickname=" + CommonUtils.urlEncode(nickname, "UTF-8"))).getJSONObject("data");
        // The grant is fetched directly, then its callback URL is handed to the WebViewClient the
        // way the page's redirect would be.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "callalin://cb?token=" + granted.getString("token")
                + "&nickname=" + granted.getString("nickname") + "&website=" + granted.getString("website"));
    }

    private static Intent pictureIntent() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        // A 40 x 60 blue PNG in the cache directory is enough for upload and share.
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().putExtra("takePhoto", true).putExtra("share_photo_path", picture.getPath());
    }

    // The list the app's start fetches.
    private static JSONArray dailyTexts() throws Exception {
        // the fetch time is written after the list: once it is there, the fetch is done
        String list = waitFor(() -> RuntimeEnvironment.getApplication().getSharedPreferences("shareSDK_ShareName", 0).getLong("shareSDK_lastUpdateTime", 0) == 0
                ? null : CommonUtils.getPrefString("shareSDK_ShareName", "shareSDK_shareContent", ""));
        return new JSONArray(list);
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 s, and idles the main looper each round. Only null
     * means "not yet", so a Boolean check must map false to null, or it would return false at
     * once.
     */
    private static <T> T waitFor(Supplier<T> check) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            T value = check.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    private static String log() throws Exception {
        return new String(Files.readAllBytes(LOG.toPath()), StandardCharsets.UTF_8);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself and not its superclasses, so the
        // field must be declared there.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
