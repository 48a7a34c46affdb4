package com.zenranix.jiakao.android.kemu2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.SoundPool;

import com.zenranix.jiakao.android.kemu2.data.AppConfig;
import com.zenranix.jiakao.android.kemu2.data.MyApplication;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startFetchesConfigScriptAndShareTexts() throws Exception {
        MyApplication app = MyApplication.getInstance();
        SharedPreferences settings = app.getSharedPreferences("settingShare", 0);
        SharedPreferences script = app.getSharedPreferences("form_js_share_name", 0);
        SharedPreferences shareTexts = app.getSharedPreferences("shareSDK_ShareName", 0);
        // The startup fetches run in the background. This waits up to 10 s (200 × 50 ms) until all
        // three preferences are filled.
        for (int i = 0; i < 200 && (settings.getString("formInjectWhiteList", "").isEmpty()
                || script.getString("form_js_share_key", "").isEmpty()
                || shareTexts.getString("shareSDK_shareContent", "").isEmpty()); i++) {
            Thread.sleep(50);
        }
        // the config server's white list is saved and in force
        assertTrue(settings.getString("formInjectWhiteList", "").contains(".*stand-in\\.example.*"));
        assertTrue(AppConfig.getInstance().getConfig().contains("\"result\":true"));
        // The config request must have gone out over TLS, with a query string.
        assertTrue(StandInListener.tlsRequests().contains("GET config.appvendor.example /api/open/config/check.htm?"));
        assertTrue(script.getString("form_js_share_key", "").contains("(function"));
        assertTrue(shareTexts.getString("shareSDK_shareContent", "").contains("科目二"));

        app.playSound();
        // soundPool is private; reflection reaches it so the shadow can be asked whether the alert
        // played.
        Field pool = MyApplication.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        assertTrue(shadowOf((SoundPool) pool.get(app)).wasResourcePlayed(R.raw.alert));
    }
}
