/*
 * Black list of the current room. The presenter loads page 1 for the room's uid, the adapter shows
 * the users, and item clicks go to RoomBlackItemClickListener with this activity. After a
 * successful removal, the list is loaded again from page 1 so the removed user disappears.
 */
package com.hi.cat.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.avroom.adapter.RoomBlackAdapter;
import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.room.presenter.RoomBlackPresenter;
import com.hi.xchat_core.room.view.IRoomBlackView;
import com.hi.xchat_core.user.bean.UserInfo;
import com.online.rapworld.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前房间的黑名单，点移除确认后移出
 */
@CreatePresenter(RoomBlackPresenter.class)
public class RoomBlackListActivity extends BaseMvpActivity<IRoomBlackView, RoomBlackPresenter> implements IRoomBlackView {
    RoomBlackAdapter adapter;
    /**
     * Stays 0 when there is no current room, and the list request is then made with 0.
     */
    long roomUid;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RoomBlackListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_black_list);
        initTitleBar("黑名单");
        // mCurrentRoomInfo is read twice; the null check guards the second read.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            roomUid = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
        }
        RecyclerView recyclerView = findViewById(com.hi.papa.utils.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; queryBlackListSuccess replaces the data with the loaded page.
        adapter = new RoomBlackAdapter(this, new ArrayList<>());
        adapter.setOnItemChildClickListener(new RoomBlackItemClickListener(this));
        recyclerView.setAdapter(adapter);
        getPresenter().getRoomBlackList(roomUid, 1);
    }

    @Override
    public void queryBlackListSuccess(List<UserInfo> data) {
        adapter.setNewData(data);
    }

    @Override
    public void queryBlackListFail(int code, String error) {
        toast(error);
    }

    @Override
    public void removeBlackListSuccess() {
        toast("已移除");
        // Only page 1 is reloaded, so entries beyond the first page are not shown after a removal.
        getPresenter().getRoomBlackList(roomUid, 1);
    }

    @Override
    public void removeBlackListFaile(int code, String error) {
        toast(error);
    }
}
