/*
 * Shows the current room's online members in a pull-to-refresh list, loading 100 per page. The
 * room uid comes from AvRoomDataManager's current room. Refresh resets the page to 1, load-more
 * requests the current page, and each successful response advances the page.
 */
package com.hi.cat.avroom.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hi.cat.avroom.adapter.UserOnlineAdapter;
import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.room.bean.OnlineChatMember;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.presenter.UserOnlinePresenter;
import com.hi.xchat_core.room.view.IUserOnlineView;
import com.online.rapworld.R;

import java.util.List;

//room online user list

@CreatePresenter(UserOnlinePresenter.class)
public class UserOnlineActivity extends BaseMvpActivity<IUserOnlineView, UserOnlinePresenter>
        implements IUserOnlineView {
    private SwipeRefreshLayout refreshLayout;
    private UserOnlineAdapter onlineAdapter;
    private RecyclerView userRecycler;
    /**
     * Stays 0 when no current room is held.
     */
    private long roomUid;
    /**
     * Next page to request. The first load asks for page 1 directly, and its success moves this to
     * 2.
     */
    private int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_online);
        initTitleBar("在线");
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if(roomInfo != null) {
            roomUid = roomInfo.getUid();
        }
        refreshLayout = findViewById(com.netease.nim.uikit.R.id.swipe_refresh);
        userRecycler = findViewById(com.hi.papa.utils.R.id.recycler_view);
        onlineAdapter = new UserOnlineAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        userRecycler.setLayoutManager(layoutManager);
        userRecycler.setAdapter(onlineAdapter);
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getPresenter().getUserOnlineList(roomUid, page, 100);
        });
        onlineAdapter.setOnLoadMoreListener(() -> {
            getPresenter().getUserOnlineList(roomUid, page, 100);
        }, userRecycler);

        getPresenter().getUserOnlineList(roomUid, 1, 100);
    }

    @Override
    public void onRequestOnlineUsersFail(String error, int pageNo) {
        if (pageNo==1){
            refreshLayout.setRefreshing(false);
        }else {
            onlineAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRequestOnlineUsersSuccess(List<OnlineChatMember> data, int pageNo) {
        if (pageNo==1){
            refreshLayout.setRefreshing(false);
            onlineAdapter.setNewData(data);
        }else {
            if (data!=null && data.size()>0){
                onlineAdapter.addData(data);
            }
        }
        // A short page ends paging: 37 items ends it, while exactly 100 leaves load-more enabled
        // for the next page.
        if (data == null|| data.size()<100){
            onlineAdapter.loadMoreEnd(true);
        }else {
            onlineAdapter.loadMoreComplete();
        }
        // Advances on every success, including a refresh: refresh sets 1, then success makes it 2.
        page += 1;
    }
}
