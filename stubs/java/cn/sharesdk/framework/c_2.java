// Stands in for the share SDK (cn.sharesdk): a share platform. It hands a share to the platform's
// installed client with a system share intent and tells the listener how that went.
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.HashMap;

public class c_2 extends Platform {
    private static final int ACTION_SHARE = 2;
    private static final int ACTION_FOLLOW = 3;

    private final String name;
    /**
     * The account this platform has stored.
     */
    public final PlatformAccount b;
    /**
     * The listener told how an action ended, or null.
     */
    public e c;

    public c_2(String name) {
        this.name = name;
        this.b = new PlatformAccount(name);
    }

    @Override
    public String b() {
        return this.name;
    }

    /**
     * Whether the platform's client is installed.
     */
    public boolean f() {
        try {
            g.context.getPackageManager().getPackageInfo(clientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void a(e listener) {
        this.c = listener;
    }

    @Override
    public void setPlatformActionListener(PlatformActionListener listener) {
        this.c = listener;
    }

    /**
     * Removes the stored account.
     */
    public void a() {
        this.b.clear();
    }

    /**
     * Shares the parameters through the platform's client.
     */
    public void a(d params) {
        String title = null;
        String url = null;
        if (params instanceof cn.sharesdk.b.a.b) {
            title = ((cn.sharesdk.b.a.b) params).c;
            url = ((cn.sharesdk.b.a.b) params).d;
        } else if (params instanceof cn.sharesdk.wechat.a.b) {
            title = ((cn.sharesdk.wechat.a.b) params).d;
            url = ((cn.sharesdk.wechat.a.b) params).e;
        }
        String text = params.a == null ? "" : params.a;
        if (url != null && url.length() > 0 && !text.contains(url)) {
            text = text + " " + url;
        }
        Throwable failure = null;
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(clientPackage());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            if (title != null) {
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
            }
            if (params.b != null && new File(params.b).exists()) {
                String image = MediaStore.Images.Media.insertImage(g.context.getContentResolver(), BitmapFactory.decodeFile(params.b), title, text);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
                intent.setType("image/*");
            } else {
                intent.setType("text/plain");
            }
            if (intent.resolveActivity(g.context.getPackageManager()) == null) {
                throw new ActivityNotFoundException("no activity of " + clientPackage() + " takes " + intent);
            }
            g.context.startActivity(intent);
        } catch (Throwable t) {
            failure = t;
        }
        if (this.c != null) {
            if (failure == null) {
                this.c.a(this, ACTION_SHARE, new HashMap());
            } else {
                this.c.a(this, ACTION_SHARE, failure);
            }
        }
    }

    /**
     * Following an account has no system intent, so it is reported as failed.
     */
    @Override
    public void b(String account) {
        if (this.c != null) {
            this.c.a(this, ACTION_FOLLOW, new UnsupportedOperationException(this.name + " cannot follow " + account));
        }
    }

    private String clientPackage() {
        if (this.name.equals(cn.sharesdk.wechat.a.a.d) || this.name.equals(cn.sharesdk.wechat.b.a.d)) {
            return "com.tencent.mm";
        } else if (this.name.equals(cn.sharesdk.b.a.a.d)) {
            return "com.tencent.mobileqq";
        } else if (this.name.equals(cn.sharesdk.b.b.a.d)) {
            return "com.qzone";
        } else if (this.name.equals(cn.sharesdk.b.c.a.d)) {
            return "com.tencent.WBlog";
        }
        return "com.sina.weibo";
    }
}
