/*
 * Receives a paged message-history result for a loader: on success a non-null list goes to the
 * loader's onMessagesLoaded, while on failure the activity's adapter is told the page failed, with
 * the call chosen by the loader's query direction.
 */
package com.hi.cat.ui.im.avtivity;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.List;

class HistoryQueryCallback extends RequestCallbackWrapper<List<IMMessage>> {
    final SecretaryActivity.MessageLoader host;

    HistoryQueryCallback(SecretaryActivity.MessageLoader host) {
        super();
        this.host = host;
    }

    @Override
    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
        if (code != 200 || exception != null) {
            if (host.direction == QueryDirectionEnum.QUERY_OLD) {
                host.secretaryActivity.adapter.fetchMoreFailed();
            } else if (host.direction == QueryDirectionEnum.QUERY_NEW) {
                host.secretaryActivity.adapter.loadMoreFail();
            }
            return;
        }
        // A successful response with no list is ignored, so the adapter gets neither data nor a
        // failure signal.
        if (messages == null) {
            return;
        }
        host.onMessagesLoaded(messages);
    }
}
