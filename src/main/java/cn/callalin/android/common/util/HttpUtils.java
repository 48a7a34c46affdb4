package cn.callalin.android.common.util;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * HTTP 工具类。
 */
public final class HttpUtils {

    /**
     * 连接和读取超时（毫秒）
     */
    private static final int TIMEOUT = 30 * 1000;

    /**
     * 创建 HTTP 客户端，用完后由调用者关闭其连接管理器。
     */
    public static HttpClient createHttpClient() {
        // Both the connect timeout and the socket read timeout are 30,000 ms, so a stalled server
        // ends the call with an IOException after 30 s instead of blocking the thread.
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT);
        return new DefaultHttpClient(params);
    }

    /**
     * 执行请求，返回响应内容；没有内容时返回空数组。
     */
    private static byte[] execute(HttpUriRequest request) throws IOException {
        // Each call gets its own client and shuts its connection manager down in finally.
        // Connections are released whether execute returns or throws, and the body is read fully
        // before that.
        HttpClient client = createHttpClient();
        try {
            HttpEntity entity = client.execute(request).getEntity();
            return entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * GET 请求，返回 UTF-8 文本。
     */
    public static String get(String url) throws IOException {
        // The bytes are always decoded as UTF-8, whatever charset the response declares.
        return new String(getBytes(url), "UTF-8");
    }

    /**
     * GET 请求，返回原始字节。
     */
    public static byte[] getBytes(String url) throws IOException {
        return execute(new HttpGet(url));
    }

    /**
     * POST 文本内容（UTF-8），返回 UTF-8 文本。
     */
    public static String post(String url, String body) throws IOException {
        HttpPost request = new HttpPost(url);
        request.setEntity(new StringEntity(body, "UTF-8"));
        return new String(execute(request), "UTF-8");
    }

    /**
     * POST 表单（UTF-8），返回 UTF-8 文本。
     */
    public static String post(String url, List<NameValuePair> params) throws IOException {
        HttpPost request = new HttpPost(url);
        // Names and values are percent-encoded as UTF-8 in the form body.
        request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        return new String(execute(request), "UTF-8");
    }
}
