package com.zenranix.jiakao.android.kemu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import cn.callalin.android.common.activity.utils.AdUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void adShowThenCloseEntersMain() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        WebView ad = adWebView(login.adView);
        assertTrue(shadowOf(ad).getLastLoadedUrl().startsWith("http://applet.ads.example/product/startup.ads.example/#adid=1"));

        shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, "callalin://ad/show?toolbar=true&timeout=3000");
        assertEquals(View.GONE, login.findViewById(R.id.loadingview).getVisibility());
        assertTrue(ad.isShown());

        shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, "callalin://ad/close");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    static WebView adWebView(AdUtils adUtils) throws Exception {
        Field field = AdUtils.class.getDeclaredField("webView");
        field.setAccessible(true);
        return (WebView) field.get(adUtils);
    }
}
