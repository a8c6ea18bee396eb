/*
 * Admin list of the current room. If there is no current room, onCreate closes the screen at once;
 * otherwise it loads the admins for the room uid. Tapping a user asks for confirmation with the
 * user's nick, and ManagerConfirmListener receives this activity and that user. A successful
 * removal shows a toast and reloads the list.
 */
package com.hi.cat.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.avroom.adapter.RoomManagerListAdapter;
import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.presenter.RoomManagerPresenter;
import com.hi.xchat_core.room.view.IRoomManagerView;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

import java.util.List;

/**
 * 当前房间的管理员列表，房主可移除管理员
 */
@CreatePresenter(RoomManagerPresenter.class)
public class RoomManagerListActivity extends BaseMvpActivity<IRoomManagerView, RoomManagerPresenter> implements IRoomManagerView {
    /**
     * Non-null once onCreate passes its check; later callbacks call getUid on it.
     */
    RoomInfo roomInfo;
    long currentUid;
    private RoomManagerListAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RoomManagerListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_manager_list);
        initTitleBar("管理员");
        roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Returning right after finish keeps the rest of onCreate from calling getUid on null.
        if (roomInfo == null) {
            finish();
            return;
        }
        // The current user's uid is read once, when the screen opens.
        currentUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        RecyclerView recyclerView = findViewById(com.hi.papa.utils.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RoomManagerListAdapter(this, "移除");
        adapter.setOnUserClickListener(user -> getDialogManager().showOkCancelDialog(
                "是否将" + user.getNick() + "移除管理员列表？", true, new ManagerConfirmListener(this, user)));
        recyclerView.setAdapter(adapter);
        getPresenter().queryManagerList(roomInfo.getUid());
    }

    @Override
    public void queryManagerListSuccess(List<UserInfo> data) {
        adapter.replaceUsers(data);
    }

    @Override
    public void queryManagerListFail(int code, String error) {
        toast(error);
    }

    @Override
    public void markManagerListSuccess(String account) {
        toast("已移除管理员");
        // Reloading from the server, rather than removing the row locally, keeps the list equal to
        // the server's.
        getPresenter().queryManagerList(roomInfo.getUid());
    }

    @Override
    public void markManagerListFail(int code, String error) {
        toast(error);
    }
}
