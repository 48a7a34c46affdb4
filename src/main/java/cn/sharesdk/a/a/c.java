/*
 * Receives the authorization outcome for platform b. The no-argument and Throwable overloads
 * forward to b's listener c with action 1, but only if c is set. The Bundle overload stores
 * nickname, remind_in, token, expiry and uid on b.b, hands the token to the exchanger, then calls
 * notifyAuthorized.
 */
package cn.sharesdk.a.a;

import android.os.Bundle;

final class c implements cn.sharesdk.framework.authorize.c {
    final a b;
    final g tokenExchanger;

    c(a platform, g tokenExchanger) {
        this.b = platform;
        this.tokenExchanger = tokenExchanger;
    }

    @Override
    public final void a() {
        if (this.b.c != null) {
            this.b.c.a(this.b, 1);
        }
    }

    @Override
    public final void a(Bundle bundle) {
        String uid = bundle.getString("uid");
        String token = bundle.getString("access_token");
        String expiresInText = bundle.getString("expires_in");
        this.b.b.a("nickname", bundle.getString("userName"));
        this.b.b.a("remind_in", bundle.getString("remind_in"));
        this.b.b.b(token);
        long expiresIn = 0;
        try {
            // A missing or non-numeric expires_in leaves the expiry at 0 instead of failing the
            // authorization.
            expiresIn = Long.parseLong(expiresInText);
        } catch (Throwable th) {
        }
        this.b.b.a(expiresIn);
        this.b.b.d(uid);
        // The token is handed to the exchanger before notifyAuthorized runs, so that step sees it.
        this.tokenExchanger.c(token);
        a.notifyAuthorized(this.b);
    }

    @Override
    public final void a(Throwable t) {
        if (this.b.c != null) {
            this.b.c.a(this.b, 1, t);
        }
    }
}
