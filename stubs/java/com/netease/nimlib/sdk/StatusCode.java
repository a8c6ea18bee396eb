// Stand-in for the NetEase IM SDK (not served at the API the code calls): online status reported to the auth observers.
package com.netease.nimlib.sdk;

public enum StatusCode {
    LOGINING, LOGINED, KICKOUT
}
