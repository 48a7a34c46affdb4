/*
 * X509TrustManager that delegates all three checks to the first X509TrustManager produced by the
 * platform's default TrustManagerFactory, so client and server chains are judged against the
 * system's default certificate store. TrustSocketFactory creates one in its constructor and
 * installs it as the sole trust manager of its TLS context.
 */
package cn.callalin.new_weibo;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 使用系统默认证书库校验证书
 */
final class DefaultTrustManager implements X509TrustManager {
	/**
	 * Stored but not read.
	 */
	final TrustSocketFactory socketFactory;
	private final X509TrustManager systemTrustManager;

	DefaultTrustManager(TrustSocketFactory socketFactory)
			throws NoSuchAlgorithmException, KeyStoreException {
		this.socketFactory = socketFactory;
		TrustManagerFactory factory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory load the system default certificate store.
		factory.init((KeyStore) null);
		X509TrustManager found = null;
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				found = (X509TrustManager) manager;
				break;
			}
		}
		// Construction fails with KeyStoreException if the factory yields no X509TrustManager, so
		// the methods below never see a null delegate.
		if (found == null) {
			throw new KeyStoreException("No X509TrustManager available");
		}
		this.systemTrustManager = found;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		this.systemTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		this.systemTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return this.systemTrustManager.getAcceptedIssuers();
	}
}
