package m.framework.http;

import java.io.InputStream;

/**
 * 读取http响应内容的回调
 */
public interface StreamCallback {
    /**
     * Receives the response body stream; whatever it throws, of any Throwable type, goes back to
     * the caller.
     */
    void onStream(InputStream inputStream) throws Throwable;
}
