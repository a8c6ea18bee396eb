/*
 * Loads WebView resources through its own connections so that HTTPS requests use a socket factory
 * trusting only a fixed set of certificates. The constructor puts two embedded PEM certificates
 * ahead of any caller-supplied streams and builds an SslConfig with SslConfigFactory. Each
 * intercepted request goes through fetchResource, which opens a connection, applies that socket
 * factory and WebHostnameVerifier, and wraps the body in a WebResourceResponse. Redirects and
 * non-200 statuses are passed to the base WebViewClient, and failures return null, so WebView then
 * loads the resource itself.
 */
package com.hi.cat.libcommon.net;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.hi.cat.libcommon.net.http.ssl.SslConfig;
import com.hi.cat.utils.AppLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class PinnedWebViewClient extends WebViewClient {

    private URLConnection connection = null;
    /**
     * Built once in the constructor and shared by every request. If it is null, reading
     * socketFactory throws inside fetchResource, and that request returns null.
     */
    private SslConfig sslConfig;
    private InputStream inputStream = null;
    private OutputStream outputStream = null;

    /**
     * The caller's list is changed in place and must support add at an index. A null argument is
     * replaced by a new empty list.
     */
    public PinnedWebViewClient(List<InputStream> inputStreams) {
        if (inputStreams == null) {
            inputStreams = new ArrayList<InputStream>();
        }
        try {
            // 预置的两张证书放在列表最前面
            inputStreams.add(0, new ByteArrayInputStream(
                    ("-----BEGIN CERTIFICATE-----\n" +
                            "MIIFeDCCBGCgAwIBAgISA9XGhJKo1X24UDPVnzfyUZbeMA0GCSqGSIb3DQEBCwUA\n" +
                            "MDIxCzAJBgNVBAYTAlVTMRYwFAYDVQQKEw1MZXQncyBFbmNyeXB0MQswCQYDVQQD\n" +
                            "EwJSMzAeFw0yMTAzMjAxMDI5NTZaFw0yMTA2MTgxMDI5NTZaMB4xHDAaBgNVBAMT\n" +
                            "E2lwYS5oZW5neWFuZ3RhaS54eXowggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEK\n" +
                            "AoIBAQDcioh5d3wxd+dHtQF3dFJHYEhQpssA6R8Swf//DOgzrhHwfdavoXEMxTiH\n" +
                            "t/SX7Mpq0eMq9MVX5XdV5RqTeXGUTbOnzN+wOMBNWiSYOjntZQb4NFEMpnu4sAw9\n" +
                            "J9jQ1LGoi41UVcyW0FhNckZlz4+0GuooNVYGGoDiLW5xxAyARaKCBGcOznYP5q5B\n" +
                            "h7VjTJf07h8Md6NmSSElRVsTu70A+CX9z7VzOyOQW0NayyecSJ8pGgvLe9v+XoHM\n" +
                            "bvnqlnLM1A/EdtO0MFHHcvt3balrZFRNtENMG0GPiaQ5t/JZC9CmsLEaPv2NKqWo\n" +
                            "tEUsCLenMrxgOsfK/Hw7hCsLxQp/AgMBAAGjggKaMIICljAOBgNVHQ8BAf8EBAMC\n" +
                            "BaAwHQYDVR0lBBYwFAYIKwYBBQUHAwEGCCsGAQUFBwMCMAwGA1UdEwEB/wQCMAAw\n" +
                            "HQYDVR0OBBYEFFOI0gFXE6obCcr3i+ryQnUTCPgGMB8GA1UdIwQYMBaAFBQusxe3\n" +
                            "WFbLrlAJQOYfr52LFMLGMFUGCCsGAQUFBwEBBEkwRzAhBggrBgEFBQcwAYYVaHR0\n" +
                            "cDovL3IzLm8ubGVuY3Iub3JnMCIGCCsGAQUFBzAChhZodHRwOi8vcjMuaS5sZW5j\n" +
                            "ci5vcmcvMGsGA1UdEQRkMGKCE2lwYS5oZW5neWFuZ3RhaS54eXqCGHByb2QuYXBw\n" +
                            "Lmhlbmd5YW5ndGFpLnh5eoIccHJvZC5iYWNrZW5kLmhlbmd5YW5ndGFpLnh5eoIT\n" +
                            "d3d3Lmhlbmd5YW5ndGFpLnh5ejBMBgNVHSAERTBDMAgGBmeBDAECATA3BgsrBgEE\n" +
                            "AYLfEwEBATAoMCYGCCsGAQUFBwIBFhpodHRwOi8vY3BzLmxldHNlbmNyeXB0Lm9y\n" +
                            "ZzCCAQMGCisGAQQB1nkCBAIEgfQEgfEA7wB1AESUZS6w7s6vxEAH2Kj+KMDa5oK+\n" +
                            "2MsxtT/TM5a1toGoAAABeE9mIkcAAAQDAEYwRAIgbxIlAeaKsUiHTcF5C72uLqcC\n" +
                            "UGn9zHSZa3lfcurCGYcCIE9mHtr0mBpeaD7OQWYNPlIzyTvcblHmzTzqWtEkVGtt\n" +
                            "AHYAfT7y+I//iFVoJMLAyp5SiXkrxQ54CX8uapdomX4i8NcAAAF4T2YieQAABAMA\n" +
                            "RzBFAiEAnEp/3QBLhioWkFTvtz7A5UwkmuFCbfqOTyAzNb1lEPoCIAYSQ1KPuD2T\n" +
                            "7Gb952KX6I9uaIjBNmzfhrQ2FG6zsezFMA0GCSqGSIb3DQEBCwUAA4IBAQB4EgX0\n" +
                            "a6Exrz58WvayVjGRNUmYve2bDgjPHD8q27334B4qypFnhepAHL0fhO+RfFT9mVsT\n" +
                            "ta9haKhKe1tc5Lz1SfFMvqEeyQYqA5nqt+DVoa00KPJ8X/3G+SCp/1KH/Fdh7H2F\n" +
                            "c+Y0G//Wlkhif5HJl4FMk4tnsXcxLqy8ROXak445Ev6DTfPSuwwmGH8T8FeQ7fzR\n" +
                            "j66NXutcmT2Zilrj24SN+HIMmgDpMmvWe8Vi3miIeKC3yl4AZuya70OatxQm40Lz\n" +
                            "PE86jXX8bP/bqiHEdm9rw95DHEY50wLWSkkXwzPHvkqyu23eztxK+mrkOqTPyN7T\n" +
                            "elNDwc1mSS1cXBgJ\n" +
                            "-----END CERTIFICATE-----\n").getBytes("UTF-8")));
            // Inserted at index 1, after the first embedded certificate, so caller entries start
            // at index 2. SslConfigFactory names aliases by position.
            inputStreams.add(1, new ByteArrayInputStream(
                    ("-----BEGIN CERTIFICATE-----\n" +
                            "MIIEZTCCA02gAwIBAgIQQAF1BIMUpMghjISpDBbN3zANBgkqhkiG9w0BAQsFADA/\n" +
                            "MSQwIgYDVQQKExtEaWdpdGFsIFNpZ25hdHVyZSBUcnVzdCBDby4xFzAVBgNVBAMT\n" +
                            "DkRTVCBSb290IENBIFgzMB4XDTIwMTAwNzE5MjE0MFoXDTIxMDkyOTE5MjE0MFow\n" +
                            "MjELMAkGA1UEBhMCVVMxFjAUBgNVBAoTDUxldCdzIEVuY3J5cHQxCzAJBgNVBAMT\n" +
                            "AlIzMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuwIVKMz2oJTTDxLs\n" +
                            "jVWSw/iC8ZmmekKIp10mqrUrucVMsa+Oa/l1yKPXD0eUFFU1V4yeqKI5GfWCPEKp\n" +
                            "Tm71O8Mu243AsFzzWTjn7c9p8FoLG77AlCQlh/o3cbMT5xys4Zvv2+Q7RVJFlqnB\n" +
                            "U840yFLuta7tj95gcOKlVKu2bQ6XpUA0ayvTvGbrZjR8+muLj1cpmfgwF126cm/7\n" +
                            "gcWt0oZYPRfH5wm78Sv3htzB2nFd1EbjzK0lwYi8YGd1ZrPxGPeiXOZT/zqItkel\n" +
                            "/xMY6pgJdz+dU/nPAeX1pnAXFK9jpP+Zs5Od3FOnBv5IhR2haa4ldbsTzFID9e1R\n" +
                            "oYvbFQIDAQABo4IBaDCCAWQwEgYDVR0TAQH/BAgwBgEB/wIBADAOBgNVHQ8BAf8E\n" +
                            "BAMCAYYwSwYIKwYBBQUHAQEEPzA9MDsGCCsGAQUFBzAChi9odHRwOi8vYXBwcy5p\n" +
                            "ZGVudHJ1c3QuY29tL3Jvb3RzL2RzdHJvb3RjYXgzLnA3YzAfBgNVHSMEGDAWgBTE\n" +
                            "p7Gkeyxx+tvhS5B1/8QVYIWJEDBUBgNVHSAETTBLMAgGBmeBDAECATA/BgsrBgEE\n" +
                            "AYLfEwEBATAwMC4GCCsGAQUFBwIBFiJodHRwOi8vY3BzLnJvb3QteDEubGV0c2Vu\n" +
                            "Y3J5cHQub3JnMDwGA1UdHwQ1MDMwMaAvoC2GK2h0dHA6Ly9jcmwuaWRlbnRydXN0\n" +
                            "LmNvbS9EU1RST09UQ0FYM0NSTC5jcmwwHQYDVR0OBBYEFBQusxe3WFbLrlAJQOYf\n" +
                            "r52LFMLGMB0GA1UdJQQWMBQGCCsGAQUFBwMBBggrBgEFBQcDAjANBgkqhkiG9w0B\n" +
                            "AQsFAAOCAQEA2UzgyfWEiDcx27sT4rP8i2tiEmxYt0l+PAK3qB8oYevO4C5z70kH\n" +
                            "ejWEHx2taPDY/laBL21/WKZuNTYQHHPD5b1tXgHXbnL7KqC401dk5VvCadTQsvd8\n" +
                            "S8MXjohyc9z9/G2948kLjmE6Flh9dDYrVYA9x2O+hEPGOaEOa1eePynBgPayvUfL\n" +
                            "qjBstzLhWVQLGAkXXmNs+5ZnPBxzDJOLxhF2JIbeQAcH5H0tZrUlo5ZYyOqA7s9p\n" +
                            "O5b85o3AM/OJ+CktFBQtfvBhcJVd9wvlwPsk+uyOy2HI7mNxKKgsBTt375teA2Tw\n" +
                            "UdHkhVNcsAKX1H7GNNLOEADksd86wuoXvg==\n" +
                            "-----END CERTIFICATE-----").getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Every stream in the list is read and closed here, so the caller's streams cannot be
        // reused afterwards.
        sslConfig = SslConfigFactory.buildSslConfig(inputStreams);
    }

    /**
     * Uses only the request URL. Method, headers and body are not copied, so the connection sends
     * its default GET. A null return lets WebView perform the load itself.
     */
    private WebResourceResponse fetchResource(WebView view, WebResourceRequest request) {
        String mimeType, encoding;
        final String url = request.getUrl().toString();
        URLConnection connection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            connection = new URL(url).openConnection();
            // Both timeouts are 5000 ms. A timeout throws, is caught below, and the method returns
            // null.
            connection.setConnectTimeout(5000);
            // 设置超时时间
            connection.setReadTimeout(5000);
            // Only HTTPS connections get the custom socket factory, hostname check and status
            // checks. Plain HTTP is read without them.
            if (connection instanceof HttpsURLConnection) {
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) connection;
                // Redirects are not followed here, so the 301/302 check below sees the redirect
                // status.
                httpsURLConnection.setInstanceFollowRedirects(false);
                httpsURLConnection.setSSLSocketFactory(sslConfig.socketFactory);
                httpsURLConnection.setHostnameVerifier(new WebHostnameVerifier(this));
                // This call sends the request and performs the TLS handshake. A chain the
                // composite trust manager rejects throws here, and control moves to the catch.
                int code = httpsURLConnection.getResponseCode();
                // The base WebViewClient returns null by default, so WebView follows the redirect
                // on its own.
                if (code == 301 || code == 302){
                    httpsURLConnection.disconnect();
                    return super.shouldInterceptRequest(view, request);
                }
                // Any other status, such as 404 or 500, also leaves the load to WebView.
                if (code != 200) {
                    httpsURLConnection.disconnect();
                    return super.shouldInterceptRequest(view, request);
                }
            }
             // On success this stream is handed to WebResourceResponse, and WebView reads and owns
             // it. The method closes it only on the failure paths below.
             inputStream = connection.getInputStream();
            if (connection.getDoOutput()) {
                outputStream = connection.getOutputStream();
            }
            mimeType = connection.getContentType();
            // Taken from the Content-Encoding header. It is null when the header is absent.
            encoding = connection.getContentEncoding();
            // 无类型时走下面的清理
            if (mimeType != null) {
                // ;charset=UTF-8
                if (mimeType.contains(";")) {
                    // Keeps only the media type: "text/html; charset=UTF-8" becomes "text/html".
                    final String[] split = mimeType.split(";");
                    mimeType = split[0].trim();
                }
                AppLog.log("webview==" + url + " mimeType=" + mimeType);
                return new WebResourceResponse(mimeType, encoding, inputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after a caught exception or when the server sent no Content-Type. Anything
        // opened so far is released, and null is returned.
        if (inputStream != null) {
            try {
                inputStream.close();
                inputStream=null;
            } catch (IOException e1) {
            }
        }
        if (outputStream != null) {
            try {
                outputStream.close();
                outputStream=null;
            } catch (Exception e1) {
            }
        }

        // HttpsURLConnection extends HttpURLConnection, so both branches call the same disconnect.
        if (connection != null) {
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).disconnect();
            } else if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
        return  null;
    }

    /**
     * WebView calls this off the UI thread, so the blocking network work in fetchResource is
     * allowed. Page, script and image loads all pass through it.
     */
    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return fetchResource(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLog.log("shouldOverrideUrlLoading--" + url);
        view.loadUrl(url);
        return true;
    }
}
