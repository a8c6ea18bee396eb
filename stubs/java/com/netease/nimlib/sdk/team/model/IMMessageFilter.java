// Stand-in for the NetEase IM SDK (not served at the API the code calls): the app's filter over received messages; a message it ignores is not stored.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface IMMessageFilter {
    boolean shouldIgnore(IMMessage message);
}
