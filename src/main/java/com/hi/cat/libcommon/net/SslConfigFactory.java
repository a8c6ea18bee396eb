/*
 * Builds an SslConfig from certificate streams. Each stream is parsed as X.509 into a fresh empty
 * KeyStore, and the platform trust manager factory is initialised from that store. Its X509
 * managers are wrapped in a CompositeTrustManager, and a TLS context using that wrapper supplies
 * the socket factory. The config holds both the socket factory and the trust manager.
 */
package com.hi.cat.libcommon.net;

import com.hi.cat.libcommon.net.http.ssl.SslConfig;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslConfigFactory {

	public static SslConfig buildSslConfig(List<InputStream> inputStreams) {
		// Null or empty input returns null, and so does any failure while parsing or building.
		// Callers must handle a null config.
		if (inputStreams != null && inputStreams.size() > 0) {
			try {
				SslConfig sslConfig = new SslConfig();
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				KeyStore keyStore = KeyStore.getInstance(KeyStore
						.getDefaultType());
				keyStore.load(null);
				int index = 0;

				for (InputStream is : inputStreams) {
					Certificate cer = cf.generateCertificate(is);
					// Aliases are the list positions "0", "1", "2" and so on, so each certificate
					// gets a distinct entry even if two are identical.
					keyStore.setCertificateEntry(Integer.toString(index++),
							cer);
					// Each stream is closed once its certificate is read.
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				TrustManagerFactory trustManagerFactory = TrustManagerFactory
						.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				trustManagerFactory.init(keyStore);
				TrustManager[] trustManagers = trustManagerFactory
						.getTrustManagers();

				SSLContext sslContext = SSLContext.getInstance("TLS");
				List x509TrustManagers = new ArrayList();
				// Only X509TrustManager instances are kept for the composite.
				for (TrustManager trustManager : trustManagers) {
					if (trustManager instanceof X509TrustManager) {
						x509TrustManagers.add(trustManager);
					}
				}

				X509TrustManager compositeTrustManager = new CompositeTrustManager(
						x509TrustManagers);
				sslContext.init(null,
						new TrustManager[] { compositeTrustManager }, null);
				sslConfig.socketFactory = sslContext.getSocketFactory();
				sslConfig.trustManager = compositeTrustManager;
				return sslConfig;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		return null;
	}
}
