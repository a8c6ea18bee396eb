/*
 * Hostname check used by PinnedWebViewClient. It passes each host and session to the default
 * HostnameVerifier of HttpsURLConnection, so the result matches that standard check.
 */
package com.hi.cat.libcommon.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class WebHostnameVerifier implements HostnameVerifier {
    final PinnedWebViewClient client;

    WebHostnameVerifier(PinnedWebViewClient pinnedWebViewClient) {
        client = pinnedWebViewClient;
    }

    @Override
    public boolean verify(String s, SSLSession sslsession) {
        // 交给系统默认的主机名校验
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslsession);
    }
}
