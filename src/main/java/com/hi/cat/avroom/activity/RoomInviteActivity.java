/*
 * Picker for putting a room member on a mic, started for result with request code 200 and the
 * target position. Members of the current room are loaded page by page into the adapter, and
 * RoomInviteRefreshListener drives refresh and load-more from the refresh layout. Tapping a member
 * returns result code 100, with the member's uid as "account" and the position, then closes the
 * screen.
 */
package com.hi.cat.avroom.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.avroom.adapter.RoomInviteAdapter;
import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.room.bean.OnlineChatMember;
import com.hi.xchat_core.room.presenter.RoomInvitePresenter;
import com.hi.xchat_core.room.view.IRoomInviteView;
import com.online.rapworld.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 抱人上麦：列出房间里不在麦上的人，选中后以结果码 100 带回 account 和 position
 */
@CreatePresenter(RoomInvitePresenter.class)
public class RoomInviteActivity extends BaseMvpActivity<IRoomInviteView, RoomInvitePresenter> implements IRoomInviteView {
    SmartRefreshLayout refreshLayout;
    RoomInviteAdapter adapter;
    private int micPosition;
    /**
     * Next page to request; starts at 1 and only a successful load advances it.
     */
    private int page = 1;

    public static void start(Activity activity, int micPosition) {
        Intent intent = new Intent(activity, RoomInviteActivity.class);
        intent.putExtra("position", micPosition);
        activity.startActivityForResult(intent, 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_invite);
        initTitleBar("抱TA上麦");
        // Integer.MIN_VALUE marks a missing position; it is passed back unchanged in the result.
        micPosition = getIntent().getIntExtra("position", Integer.MIN_VALUE);
        refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(com.hi.papa.utils.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RoomInviteAdapter(this, member -> {
            Intent data = new Intent();
            data.putExtra("account", String.valueOf(member.uid));
            data.putExtra("position", micPosition);
            setResult(100, data);
            finish();
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadmoreListener(new RoomInviteRefreshListener(this));
        refreshData();
    }

    void refreshData() {
        page = 1;
        loadData();
    }

    void loadData() {
        // With no current room, nothing is requested.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            getPresenter().getUserOnlineList(AvRoomDataManager.get().mCurrentRoomInfo.getUid(), page);
        }
    }

    @Override
    public void onRequestMemberByPageSuccess(List<OnlineChatMember> data, int page) {
        // Page 1 comes from a refresh, so old members are cleared before the new ones are added,
        // while later pages are appended. For example, after page 1 loads, page becomes 2 and the
        // next load-more asks for page 2.
        if (page == 1) {
            refreshLayout.finishRefresh(0);
            if (adapter.getMembers() != null) adapter.getMembers().clear();
        } else {
            refreshLayout.finishLoadmore();
        }
        adapter.updateMembers(data);
        this.page = page + 1;
    }

    @Override
    public void onRequestChatMemberByPageSuccess(List<OnlineChatMember> data, int page) {
    }

    @Override
    public void onRequestChatMemberByPageFail(String error, int page) {
        // The failure does not say whether a refresh or a load-more failed, so both indicators are
        // stopped.
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadmore();
        toast(error);
    }

    @Override
    public void onMemberInRefresh() {
    }
}
