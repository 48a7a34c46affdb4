package m.framework.http;

/**
 * http请求辅助类；请求本身由调用方完成
 */
public class HttpClientInitializer {

    /**
     * Holds no state, and construction prepares nothing for a request.
     */
    public HttpClientInitializer() {
    }
}
