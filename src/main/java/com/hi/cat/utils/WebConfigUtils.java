/*
 * Supplies three pieces of network setup: an OkHttp interceptor whose logging level follows the
 * debuggable flag, a trigger for the certificate-hash request whose CertHashCallback saves
 * certificate data to preferences, and a reader that turns that saved data back into streams.
 * getCertInputStreams depends on that order: until the callback has stored "KEY_CERT_DATA",
 * getCertData yields the empty default and no list is built. The stored data is a JSON array whose
 * text entries are each decrypted with DesCipher into one certificate text.
 */
package com.hi.cat.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.hi.xchat_core.api.ConfigApi;
import com.hi.xchat_core.utils.SharedPreferenceUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class WebConfigUtils  {
    /**
     * Logs each request and answer (and hands them to the HTTP capture) in debuggable builds.
     */
    public static okhttp3.Interceptor getInterceptor() {
        AppOkLoggerInterceptor interceptor = new AppOkLoggerInterceptor();
        // BODY level is chosen only for debuggable builds; all other builds get NONE.
        interceptor.setPrintLevel(com.hi.xchat_framework.util.config.BasicConfig.INSTANCE.isDebuggable()
                ? AppOkLoggerInterceptor.Level.BODY : AppOkLoggerInterceptor.Level.NONE);
        return interceptor;
    }

    public static void fetchAppCertHash(){
        // Returns as soon as the request is handed to ConfigApi; the result reaches preferences
        // later through the callback.
        ConfigApi.getAppCertHash(new CertHashCallback());
    }

    /**
     * Null means nothing is stored or the array could not be parsed; otherwise the list can still
     * be empty when every entry is skipped.
     */
    public static List<InputStream> getCertInputStreams() {
        try {
            String data = getCertData();
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            JSONArray array = JSON.parseArray(data);
            List<InputStream> list = new ArrayList<>();
            // Entries that are not strings are skipped.
            for (Object item:array) {
                if (item instanceof String) {
                    try {
                        // A failure here is caught per entry, so one bad entry drops only itself.
                        String text = DesCipher.decrypt((String) item);
                        // A decrypted text equal to either of the two built-in certificate texts
                        // is left out of the list; every other one is kept.
                        if (!"-----BEGIN CERTIFICATE-----\nMIIFeDCCBGCgAwIBAgISA9XGhJKo1X24UDPVnzfyUZbeMA0GCSqGSIb3DQEBCwUA\nMDIxCzAJBgNVBAYTAlVTMRYwFAYDVQQKEw1MZXQncyBFbmNyeXB0MQswCQYDVQQD\nEwJSMzAeFw0yMTAzMjAxMDI5NTZaFw0yMTA2MTgxMDI5NTZaMB4xHDAaBgNVBAMT\nE2lwYS5oZW5neWFuZ3RhaS54eXowggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEK\nAoIBAQDcioh5d3wxd+dHtQF3dFJHYEhQpssA6R8Swf//DOgzrhHwfdavoXEMxTiH\nt/SX7Mpq0eMq9MVX5XdV5RqTeXGUTbOnzN+wOMBNWiSYOjntZQb4NFEMpnu4sAw9\nJ9jQ1LGoi41UVcyW0FhNckZlz4+0GuooNVYGGoDiLW5xxAyARaKCBGcOznYP5q5B\nh7VjTJf07h8Md6NmSSElRVsTu70A+CX9z7VzOyOQW0NayyecSJ8pGgvLe9v+XoHM\nbvnqlnLM1A/EdtO0MFHHcvt3balrZFRNtENMG0GPiaQ5t/JZC9CmsLEaPv2NKqWo\ntEUsCLenMrxgOsfK/Hw7hCsLxQp/AgMBAAGjggKaMIICljAOBgNVHQ8BAf8EBAMC\nBaAwHQYDVR0lBBYwFAYIKwYBBQUHAwEGCCsGAQUFBwMCMAwGA1UdEwEB/wQCMAAw\nHQYDVR0OBBYEFFOI0gFXE6obCcr3i+ryQnUTCPgGMB8GA1UdIwQYMBaAFBQusxe3\nWFbLrlAJQOYfr52LFMLGMFUGCCsGAQUFBwEBBEkwRzAhBggrBgEFBQcwAYYVaHR0\ncDovL3IzLm8ubGVuY3Iub3JnMCIGCCsGAQUFBzAChhZodHRwOi8vcjMuaS5sZW5j\nci5vcmcvMGsGA1UdEQRkMGKCE2lwYS5oZW5neWFuZ3RhaS54eXqCGHByb2QuYXBw\nLmhlbmd5YW5ndGFpLnh5eoIccHJvZC5iYWNrZW5kLmhlbmd5YW5ndGFpLnh5eoIT\nd3d3Lmhlbmd5YW5ndGFpLnh5ejBMBgNVHSAERTBDMAgGBmeBDAECATA3BgsrBgEE\nAYLfEwEBATAoMCYGCCsGAQUFBwIBFhpodHRwOi8vY3BzLmxldHNlbmNyeXB0Lm9y\nZzCCAQMGCisGAQQB1nkCBAIEgfQEgfEA7wB1AESUZS6w7s6vxEAH2Kj+KMDa5oK+\n2MsxtT/TM5a1toGoAAABeE9mIkcAAAQDAEYwRAIgbxIlAeaKsUiHTcF5C72uLqcC\nUGn9zHSZa3lfcurCGYcCIE9mHtr0mBpeaD7OQWYNPlIzyTvcblHmzTzqWtEkVGtt\nAHYAfT7y+I//iFVoJMLAyp5SiXkrxQ54CX8uapdomX4i8NcAAAF4T2YieQAABAMA\nRzBFAiEAnEp/3QBLhioWkFTvtz7A5UwkmuFCbfqOTyAzNb1lEPoCIAYSQ1KPuD2T\n7Gb952KX6I9uaIjBNmzfhrQ2FG6zsezFMA0GCSqGSIb3DQEBCwUAA4IBAQB4EgX0\na6Exrz58WvayVjGRNUmYve2bDgjPHD8q27334B4qypFnhepAHL0fhO+RfFT9mVsT\nta9haKhKe1tc5Lz1SfFMvqEeyQYqA5nqt+DVoa00KPJ8X/3G+SCp/1KH/Fdh7H2F\nc+Y0G//Wlkhif5HJl4FMk4tnsXcxLqy8ROXak445Ev6DTfPSuwwmGH8T8FeQ7fzR\nj66NXutcmT2Zilrj24SN+HIMmgDpMmvWe8Vi3miIeKC3yl4AZuya70OatxQm40Lz\nPE86jXX8bP/bqiHEdm9rw95DHEY50wLWSkkXwzPHvkqyu23eztxK+mrkOqTPyN7T\nelNDwc1mSS1cXBgJ\n-----END CERTIFICATE-----\n".equals(text)
                                && !"-----BEGIN CERTIFICATE-----\nMIIEZTCCA02gAwIBAgIQQAF1BIMUpMghjISpDBbN3zANBgkqhkiG9w0BAQsFADA/\nMSQwIgYDVQQKExtEaWdpdGFsIFNpZ25hdHVyZSBUcnVzdCBDby4xFzAVBgNVBAMT\nDkRTVCBSb290IENBIFgzMB4XDTIwMTAwNzE5MjE0MFoXDTIxMDkyOTE5MjE0MFow\nMjELMAkGA1UEBhMCVVMxFjAUBgNVBAoTDUxldCdzIEVuY3J5cHQxCzAJBgNVBAMT\nAlIzMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuwIVKMz2oJTTDxLs\njVWSw/iC8ZmmekKIp10mqrUrucVMsa+Oa/l1yKPXD0eUFFU1V4yeqKI5GfWCPEKp\nTm71O8Mu243AsFzzWTjn7c9p8FoLG77AlCQlh/o3cbMT5xys4Zvv2+Q7RVJFlqnB\nU840yFLuta7tj95gcOKlVKu2bQ6XpUA0ayvTvGbrZjR8+muLj1cpmfgwF126cm/7\ngcWt0oZYPRfH5wm78Sv3htzB2nFd1EbjzK0lwYi8YGd1ZrPxGPeiXOZT/zqItkel\n/xMY6pgJdz+dU/nPAeX1pnAXFK9jpP+Zs5Od3FOnBv5IhR2haa4ldbsTzFID9e1R\noYvbFQIDAQABo4IBaDCCAWQwEgYDVR0TAQH/BAgwBgEB/wIBADAOBgNVHQ8BAf8E\nBAMCAYYwSwYIKwYBBQUHAQEEPzA9MDsGCCsGAQUFBzAChi9odHRwOi8vYXBwcy5p\nZGVudHJ1c3QuY29tL3Jvb3RzL2RzdHJvb3RjYXgzLnA3YzAfBgNVHSMEGDAWgBTE\np7Gkeyxx+tvhS5B1/8QVYIWJEDBUBgNVHSAETTBLMAgGBmeBDAECATA/BgsrBgEE\nAYLfEwEBATAwMC4GCCsGAQUFBwIBFiJodHRwOi8vY3BzLnJvb3QteDEubGV0c2Vu\nY3J5cHQub3JnMDwGA1UdHwQ1MDMwMaAvoC2GK2h0dHA6Ly9jcmwuaWRlbnRydXN0\nLmNvbS9EU1RST09UQ0FYM0NSTC5jcmwwHQYDVR0OBBYEFBQusxe3WFbLrlAJQOYf\nr52LFMLGMB0GA1UdJQQWMBQGCCsGAQUFBwMBBggrBgEFBQcDAjANBgkqhkiG9w0B\nAQsFAAOCAQEA2UzgyfWEiDcx27sT4rP8i2tiEmxYt0l+PAK3qB8oYevO4C5z70kH\nejWEHx2taPDY/laBL21/WKZuNTYQHHPD5b1tXgHXbnL7KqC401dk5VvCadTQsvd8\nS8MXjohyc9z9/G2948kLjmE6Flh9dDYrVYA9x2O+hEPGOaEOa1eePynBgPayvUfL\nqjBstzLhWVQLGAkXXmNs+5ZnPBxzDJOLxhF2JIbeQAcH5H0tZrUlo5ZYyOqA7s9p\nO5b85o3AM/OJ+CktFBQtfvBhcJVd9wvlwPsk+uyOy2HI7mNxKKgsBTt375teA2Tw\nUdHkhVNcsAKX1H7GNNLOEADksd86wuoXvg==\n-----END CERTIFICATE-----".equals(text)) {
                            // Each stream is an in-memory copy of the text's UTF-8 bytes, read
                            // from position zero by whoever receives the list.
                            InputStream inputStream = new ByteArrayInputStream(text.getBytes("UTF-8"));
                            list.add(inputStream);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return list;
        } catch (Exception e) {

        }
        // Reached only when the outer parse or loop threw.
        return null;
    }

    private static String getCertData() {
        // An absent key yields the empty default, which getCertInputStreams treats as no data.
        String data = (String) SharedPreferenceUtils.get(
                "KEY_CERT_DATA",
                ""
        );
        return data;
    }
}
