/*
 * Apache HttpClient SSLSocketFactory whose sockets come from its own TLS SSLContext, with a
 * DefaultTrustManager as the only trust manager, rather than from the superclass.
 * WeiboUtils.createHttpClient registers it for https and sets the hostname verifier that the
 * layered createSocket calls.
 */
package cn.callalin.new_weibo;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

final class TrustSocketFactory extends SSLSocketFactory {
	/**
	 * Initialized after super(truststore) returns and before the constructor body runs, so it
	 * exists when init is called below.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TrustSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		TrustManager trustManager = new DefaultTrustManager(this);

		// Null key managers and a null random source leave those to the provider defaults.
		sslContext.init(null, new TrustManager[] { trustManager }, null);
	}

	@Override
	public Socket createSocket() throws IOException {
		return this.sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		Socket sslSocket = this.sslContext.getSocketFactory().createSocket(socket, host,
				port, autoClose);
		// 经代理建立的连接同样校验主机名
		getHostnameVerifier().verify(host, (SSLSocket) sslSocket);
		return sslSocket;
	}
}
