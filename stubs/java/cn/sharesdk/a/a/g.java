// Stands in for the share SDK (cn.sharesdk): the Sina Weibo token exchanger, one per platform.
package cn.sharesdk.a.a;

import cn.sharesdk.framework.c_2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

final class g {
    private static final HashMap<c_2, g> exchangers = new HashMap<c_2, g>();

    /**
     * The token of the account, kept for the platform's later requests.
     */
    String token;

    static synchronized g a(c_2 platform) {
        g exchanger = exchangers.get(platform);
        if (exchanger == null) {
            exchanger = new g();
            exchangers.put(platform, exchanger);
        }
        return exchanger;
    }

    /**
     * Requests the URL and returns the reply, the token JSON.
     */
    String b(String url) throws Throwable {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; in != null && (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
            if (connection.getResponseCode() >= 400) {
                throw new Throwable(out.toString("UTF-8"));
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    void c(String token) {
        this.token = token;
    }
}
