// Stand-in for the NetEase IM SDK (not served at the API the code calls): callback of the observe* registrations, run on the main looper.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
