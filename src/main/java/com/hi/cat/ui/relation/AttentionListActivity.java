/*
 * Shows the current user's followed users in a list with pull-to-refresh and load-more. Each load
 * asks AttentionCore for one page of ten entries using the shared page counter.
 * AttentionLoadCallback then calls onAttentionListLoaded or onAttentionListFailed, which replace
 * or append rows, or roll the counter back. Core events keep the screen in step: a cancelled
 * follow removes the matching rows, and user-room results close the find-him dialog and then
 * either enter the room or show a message.
 */
package com.hi.cat.ui.relation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hi.cat.avroom.activity.AVRoomActivity;
import com.hi.cat.base.BaseActivity;
import com.hi.cat.libcommon.util.ListUtils;
import com.hi.cat.ui.relation.adapter.AttentionListAdapter;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.praise.IPraiseClient;
import com.hi.xchat_core.room.IRoomCoreClient;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.user.AttentionCore;
import com.hi.xchat_core.user.bean.AttentionInfo;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class AttentionListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private List<AttentionInfo> attentionList = new ArrayList<>();
    private AttentionListAdapter adapter;
    /**
     * Points at this instance once initViews runs; AttentionItemListener uses it as the Context
     * when it opens profiles.
     */
    AttentionListActivity activity;
    /**
     * The page the next load requests, starting at 1. Refresh and retry reset it to 1, load-more
     * increments it, and both result handlers write it back.
     */
    int page = 1;
    /**
     * The uid chosen with find-him, kept until the room answer reaches onGetUserRoom.
     */
    long targetUid = 0;

    @Override
    protected boolean setDefaultBackgroundColor() {
        return false;
    }

    private void initViews() {
        this.activity = this;
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) findViewById(com.netease.nim.uikit.R.id.swipe_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void loadAttentionList() {
        CoreEventBus.getCoreInstance(AttentionCore.class).getAttentionList(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid(), page, 10)
                .subscribe(new AttentionLoadCallback(this));
    }

    SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {
        page = 1;
        loadAttentionList();
    };

    private void initAdapter() {
        refreshLayout.setOnRefreshListener(refreshListener);

        adapter = new AttentionListAdapter(attentionList);
        adapter.setListener(new AttentionItemListener(this));
        // Each scroll to the end requests the next page; if that request fails, page is
        // decremented so the same page is requested again.
        adapter.setOnLoadMoreListener(() -> {
            page++;
            loadAttentionList();
        }, recyclerView);
    }

    private void initData() {
        recyclerView.setAdapter(adapter);
        showLoading();
        loadAttentionList();
    }

    @Override
    public View.OnClickListener getLoadListener() {
        return view -> {
            page = 1;
            showLoading();
            loadAttentionList();
        };

    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onCanceledPraise(long uid) {
        // Removal goes through the iterator because removing from the list during the walk would
        // throw ConcurrentModificationException. An empty list is left alone with no redraw.
        List<AttentionInfo> data = adapter.getData();
        if (!ListUtils.isEmpty(data)) {
            ListIterator<AttentionInfo> iterator = data.listIterator();
            while (iterator.hasNext()) {
                AttentionInfo info = iterator.next();
                if (info.isValid() && info.getUid() == uid) iterator.remove();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_attention);
        initTitleBar(getString(R.string.my_attention));
        // initViews must come first because initAdapter and initData use the RecyclerView and
        // SwipeRefreshLayout it looks up.
        initViews();
        initAdapter();
        initData();
    }

    @CoreEvent(coreClientClass = IRoomCoreClient.class)
    public void onGetUserRoom(RoomInfo data) {
        getDialogManager().dismissDialog();
        // A missing room or an owner uid that is not positive means the user is in no room, so a
        // toast says so and no room opens.
        if (data == null || data.getUid() <= 0 ) {
            toast("对方不在房间内");
            return;
        }
        AVRoomActivity.enterRoomByTypeAndId(this, data.getUid(), targetUid);
    }

    @CoreEvent(coreClientClass = IRoomCoreClient.class)
    public void onGetUserRoomFail(String s) {
        getDialogManager().dismissDialog();
        toast(s);
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AttentionListActivity.class));
    }

    public void onAttentionListLoaded(List<AttentionInfo> list, int page) {
        this.page = page;
        if (!ListUtils.isEmpty(list)) {
            // The first page replaces the data. A page shorter than the requested ten, e.g. seven
            // entries, means there is no second page, so load-more is turned off.
            if (this.page == 1) {
                hideStatus();
                refreshLayout.setRefreshing(false);
                attentionList.clear();
                adapter.setNewData(list);
                if (list.size() < 10) adapter.setEnableLoadMore(false);
            } else {
                adapter.loadMoreComplete();
                adapter.addData(list);
            }
        } else {
            // An empty first page shows the no-follows state; an empty later page tells the
            // adapter the list has ended.
            if (this.page == 1) {
                showNoData(R.drawable.icon_state_no_people, getString(R.string.no_attention_text));
            } else {
                adapter.loadMoreEnd(true);
            }
        }
    }

    public void onAttentionListFailed(String message, int page) {
        this.page = page;
        if (this.page == 1) {
            refreshLayout.setRefreshing(false);
            showNetworkErr();
        } else {
            this.page--;
            adapter.loadMoreFail();
            toast(message);
        }
    }
}
