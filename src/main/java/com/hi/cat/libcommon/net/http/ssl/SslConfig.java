package com.hi.cat.libcommon.net.http.ssl;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The socket factory and trust manager SslConfigFactory builds from pinned certificates.
 */
public class SslConfig {
    /**
     * Both fields are public and null until assigned.
     */
    public SSLSocketFactory socketFactory;
    public X509TrustManager trustManager;
}
