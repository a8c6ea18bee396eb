/*
 * Combines several X509TrustManagers so that a server chain is accepted only if each one in the
 * list accepts it. The first manager that throws rejects the connection.
 */
package com.hi.cat.libcommon.net;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.X509TrustManager;

final class CompositeTrustManager implements X509TrustManager {

    /**
     * Raw list; each element is cast to X509TrustManager only when a server chain is checked.
     */
    final List trustManagers;

    CompositeTrustManager(List list) {
        trustManagers = list;
    }

    public void checkClientTrusted(X509Certificate chain[], String s)
            throws CertificateException {
    }

    public void checkServerTrusted(X509Certificate chain[], String s)
            throws CertificateException, CertificateException {
        // The managers run in list order, and an exception stops the loop immediately.
        for (Iterator iterator = trustManagers.iterator(); iterator.hasNext();) {
            X509TrustManager trustManager = (X509TrustManager) iterator.next();
            trustManager.checkServerTrusted(chain, s);
        }
    }

    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
