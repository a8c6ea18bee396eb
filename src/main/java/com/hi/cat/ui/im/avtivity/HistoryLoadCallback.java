/*
 * Receives the result of a message-history request and passes the messages to the owning loader's
 * handleAnchorMessages only when the code is 200 and no exception occurred; failures are dropped
 * without any notice to the host.
 */
package com.hi.cat.ui.im.avtivity;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

class HistoryLoadCallback extends RequestCallbackWrapper<List<IMMessage>> {
    final SecretaryActivity.MessageLoader host;

    HistoryLoadCallback(SecretaryActivity.MessageLoader host) {
        super();
        this.host = host;
    }

    @Override
    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
        if (code != 200 || exception != null) {
            return;
        }
        host.handleAnchorMessages(messages);
    }
}
