/*
 * Reacts to ad events during the Login screen. A loaded ad is shown only while the user has not
 * entered the main screen. A click cancels the Login timeout and starts a task watcher that waits
 * for Login to come back to the front. Closing or finishing the ad enters the main screen, unless
 * the user left the app or Login is finishing.
 */
package com.zenranix.jiakao.android.kemu2;

import android.util.Log;

import cn.callalin.android.common.activity.utils.AdUtilsListener;

final class LoginAdListener
        implements AdUtilsListener {
    final Login login;

    LoginAdListener(Login login) {
        this.login = login;
    }

    @Override
    public final void onAdClicked() {
        Log.i("info", "leave app");
        Login.cancelTimeout(this.login);
        // The Login class name is passed as both base and top, so the watcher waits until Login is
        // again both the root and the top of the foreground task.
        Login.startTaskWatcher(this.login, "com.zenranix.jiakao.android.kemu2.Login", "com.zenranix.jiakao.android.kemu2.Login");
    }

    @Override
    public final void onAdStateChanged(boolean loaded, long timeout) {
        Log.i("info", "callalinAd: onLoadAd: " + this.login.entered + " timeOut: " + timeout);
        // Once Login has entered the main screen or is finishing, load results are ignored and the
        // ad view is not shown.
        if (!this.login.entered && !this.login.isFinishing()) {
            Login.hideLoadingView(this.login);
            this.login.adView.show(loaded, timeout);
        }
    }

    @Override
    public final void onAdClosed() {
        Log.i("info", "ad dismiss: " + this.login.leftApp);
        // The leftApp guard keeps a dismissal, after the user went to the ad's target, from moving
        // on; the task watcher handles that case.
        if (!this.login.leftApp && !this.login.isFinishing()) {
            this.login.enterMain();
        }
    }

    @Override
    public final void onAdFinished() {
        if (!this.login.leftApp && !this.login.isFinishing()) {
            this.login.enterMain();
        }
    }
}
