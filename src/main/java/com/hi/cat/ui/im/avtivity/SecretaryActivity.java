/*
 * Read-only list of one P2P session's messages. onCreate reads the account extra, sets up the list
 * and then creates a MessageLoader, whose constructor immediately queries the newest PAGE_SIZE
 * messages. Pulling to refresh asks the loader for messages older than the first row shown. The
 * loader and SecretaryAdapter work on the activity's account, adapter, recyclerView and
 * refreshLayout fields, so these must be assigned before the loader is built. onResume clears the
 * session's unread count.
 */
package com.hi.cat.ui.im.avtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hi.cat.base.BaseActivity;
import com.hi.cat.utils.ToastUtils;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.online.rapworld.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 小秘书消息：只读的系统消息列表，下拉加载更早的消息
 */
public class SecretaryActivity extends BaseActivity {

    /**
     * Number of messages requested per query, for the first page and for each older page.
     */
    private static final int PAGE_SIZE = 20;

    String account;
    SecretaryAdapter adapter;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    private MessageLoader loader;

    public static void start(Context context, String account, String avatar, String nick) {
        Intent intent = new Intent(context, SecretaryActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("avatar", avatar);
        intent.putExtra("nick", nick);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secretary);
        account = getIntent().getStringExtra("account");
        String nick = getIntent().getStringExtra("nick");
        // Falls back to the secretary_title string when the nick extra is missing or empty.
        initTitleBar(TextUtils.isEmpty(nick) ? getString(R.string.secretary_title) : nick);
        refreshLayout = findViewById(com.netease.nim.uikit.R.id.swipe_refresh);
        recyclerView = findViewById(com.hi.papa.utils.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SecretaryAdapter();
        recyclerView.setAdapter(adapter);
        // Created last, because its constructor starts a query that reads account, and its results
        // are written to adapter and recyclerView.
        loader = new MessageLoader(this);
        refreshLayout.setOnRefreshListener(() -> loader.load(QueryDirectionEnum.QUERY_OLD));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once in onCreate, so the count is also cleared when the
        // user comes back from another screen.
        NIMClient.getService(MsgService.class).clearUnreadCount(account, SessionTypeEnum.P2P);
    }

    /**
     * Rows of the secretary's messages; a failed page only ends the refresh and says so.
     */
    class SecretaryAdapter extends MsgAdapter {

        /**
         * Stops the refresh spinner and shows a load-failed toast; loadMoreFail takes the same
         * path.
         */
        void fetchMoreFailed() {
            refreshLayout.setRefreshing(false);
            ToastUtils.show("加载失败");
        }

        void loadMoreFail() {
            fetchMoreFailed();
        }
    }

    /**
     * Reads the session history page by page: first the newest page, then older ones before the
     * oldest message shown.
     */
    static class MessageLoader {
        final SecretaryActivity secretaryActivity;
        /**
         * Direction of the most recent load; onMessagesLoaded uses it to choose between prepending
         * and appending.
         */
        QueryDirectionEnum direction = QueryDirectionEnum.QUERY_OLD;

        MessageLoader(SecretaryActivity secretaryActivity) {
            this.secretaryActivity = secretaryActivity;
            // First page: an empty message of this session with time 0 is the anchor, queried
            // toward older messages; the result goes to HistoryLoadCallback, not to the refresh
            // callback.
            NIMClient.getService(MsgService.class)
                    .queryMessageListEx(MessageBuilder.createEmptyMessage(secretaryActivity.account, SessionTypeEnum.P2P, 0),
                            QueryDirectionEnum.QUERY_OLD, PAGE_SIZE, true)
                    .setCallback(new HistoryLoadCallback(this));
        }

        void load(QueryDirectionEnum direction) {
            this.direction = direction;
            List<IMMessage> shown = secretaryActivity.adapter.getData();
            // Anchor choice: with no rows, the empty time-0 message; for QUERY_OLD, the first
            // (oldest) row; otherwise, the last row. With 40 rows shown, QUERY_OLD anchors at
            // index 0 and any other direction at index 39.
            IMMessage anchor = shown.isEmpty() ? MessageBuilder.createEmptyMessage(secretaryActivity.account, SessionTypeEnum.P2P, 0)
                    : shown.get(direction == QueryDirectionEnum.QUERY_OLD ? 0 : shown.size() - 1);
            NIMClient.getService(MsgService.class).queryMessageListEx(anchor, direction, PAGE_SIZE, true)
                    .setCallback(new HistoryQueryCallback(this));
        }

        /**
         * Appends a page and scrolls to the end; a null list leaves the adapter unchanged.
         */
        void handleAnchorMessages(List<IMMessage> messages) {
            if (messages == null) {
                return;
            }
            secretaryActivity.adapter.addData(messages);
            // getItemCount() - 1 is the last row, so the newest message is in view after the first
            // load.
            secretaryActivity.recyclerView.scrollToPosition(secretaryActivity.adapter.getItemCount() - 1);
        }

        void onMessagesLoaded(List<IMMessage> messages) {
            secretaryActivity.refreshLayout.setRefreshing(false);
            if (direction == QueryDirectionEnum.QUERY_OLD) {
                // Older messages go in front: with 20 loaded and 40 shown, the adapter is rebuilt
                // as those 20 followed by the 40, which gives 60 rows.
                List<IMMessage> all = new ArrayList<>(messages);
                all.addAll(secretaryActivity.adapter.getData());
                secretaryActivity.adapter.clearData();
                secretaryActivity.adapter.addData(all);
            } else {
                // Any other direction appends the page after the rows already shown.
                secretaryActivity.adapter.addData(messages);
            }
        }
    }
}
