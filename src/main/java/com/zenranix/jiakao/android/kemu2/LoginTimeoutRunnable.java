/*
 * When run, moves Login to the main screen unless it has already entered or is finishing, so a
 * late timeout does nothing.
 */
package com.zenranix.jiakao.android.kemu2;

final class LoginTimeoutRunnable
        implements Runnable {
    final Login login;

    LoginTimeoutRunnable(Login login) {
        this.login = login;
    }

    @Override
    public final void run() {
        if (!this.login.entered && !this.login.isFinishing()) {
            this.login.enterMain();
        }
    }
}
