/*
 * Thread that exchanges the given url through the platform's g instance and reports to c.c. An
 * exception, a null reply, or a reply without access_token goes to the Throwable callback.
 * Otherwise four fields are copied into a Bundle for the Bundle callback.
 */
package cn.sharesdk.a.a;

import android.os.Bundle;

import cn.sharesdk.framework.c_2;

import java.util.HashMap;

final class e extends Thread {
    final d c;
    final c_2 a;
    final String b;

    e(d authorizer, c_2 platform, String url) {
        this.c = authorizer;
        this.a = platform;
        this.b = url;
    }

    @Override
    public final void run() {
        g tokenExchanger = g.a(this.a);
        String resultJson = null;
        try {
            this.a.a();
            resultJson = tokenExchanger.b(this.b);
        } catch (Throwable t) {
            // An exception from this.a.a() or the exchange ends the thread after a single failure
            // report.
            this.c.c.a(t);
            return;
        }
        if (resultJson == null) {
            this.c.c.a(new Throwable("Authorize token is empty"));
            return;
        }
        HashMap result = new cn.sharesdk.framework.c.f().a(resultJson);
        // A reply without a token is an error reply: it is reported as the failure.
        if (result.get("access_token") == null) {
            this.c.c.a(new Throwable(resultJson));
            return;
        }
        Bundle bundle = new Bundle();
        // String.valueOf turns a missing remind_in, expires_in or uid into the text "null" rather
        // than a null value.
        bundle.putString("access_token", String.valueOf(result.get("access_token")));
        bundle.putString("remind_in", String.valueOf(result.get("remind_in")));
        bundle.putString("expires_in", String.valueOf(result.get("expires_in")));
        bundle.putString("uid", String.valueOf(result.get("uid")));
        this.c.c.a(bundle);
    }
}
