package com.zenranix.jiakao.android.kemu2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.callalin.android.common.activity.utils.AdUtils;

public class Login extends Activity {
    private static final long LOGIN_TIMEOUT = 5000L;

    boolean entered;
    boolean leftApp;
    AdUtils adView;
    private Handler handler;
    private Runnable timeoutRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        handler = new Handler();
        adView = new AdUtils(this, handler);
        adView.setListener(new LoginAdListener(this));
        adView.loadStartUpAd();
        timeoutRunnable = new LoginTimeoutRunnable(this);
        // If nothing cancels it within 5,000 ms, the timeout runnable runs. cancelTimeout removes
        // it by this same reference.
        handler.postDelayed(timeoutRunnable, LOGIN_TIMEOUT);
    }

    /**
     * removeCallbacks does nothing if the runnable has already run or was never posted.
     */
    static void cancelTimeout(Login login) {
        login.handler.removeCallbacks(login.timeoutRunnable);
    }

    static void startTaskWatcher(Login login, String baseClassName, String topClassName) {
        login.leftApp = true;
        new TaskWatcherThread(login, baseClassName, topClassName).start();
    }

    static void hideLoadingView(Login login) {
        login.findViewById(R.id.loadingview).setVisibility(View.GONE);
    }

    // Called from the UI thread and from TaskWatcherThread: the main screen is entered only once.
    synchronized void enterMain() {
        if (entered) {
            return;
        }
        entered = true;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
