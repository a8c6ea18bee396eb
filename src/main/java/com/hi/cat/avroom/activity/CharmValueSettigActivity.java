/*
 * Mic charm value settings. onCreate reads RoomInfo from the extra that startCharmValueActivity
 * writes, attaches an adapter with a header, and asks the presenter for charm info for this room
 * and the current user. The presenter's callbacks fill the header and list. Flipping the header
 * switch goes through CharmSwitchListener, and its answer comes back in requestCharmSwitchSuccess
 * or requestCharmSwitchFaile. Every callback hides the loading overlay.
 */
package com.hi.cat.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.avroom.adapter.CharmValueAdapter;
import com.hi.cat.avroom.widget.CharmValueHeadView;
import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.manager.CharmValueManager;
import com.hi.xchat_core.room.bean.CharmValueBean;
import com.hi.xchat_core.room.bean.RequestCharmSwitch;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.presenter.CharmValuePresenter;
import com.hi.xchat_core.room.view.ICharmValueView;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(CharmValuePresenter.class)
public class CharmValueSettigActivity extends BaseMvpActivity<ICharmValueView, CharmValuePresenter> implements ICharmValueView {

    private RecyclerView recyclerView;
    private CharmValueAdapter adapter;
    RoomInfo roomInfo;
    private CharmValueHeadView headerView;
    /**
     * Starts empty and is handed to the adapter, and the rows are later replaced with setNewData.
     */
    private List<CharmValueBean.Grade> grades = null;

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    private void initData() {
        grades = new ArrayList<>();
        //给rv添加一个头部
        headerView = new CharmValueHeadView(this);
        //设置适配器
        adapter = new CharmValueAdapter(R.layout.item_charm_value, grades);
        //给适配器添加一个 头部
        adapter.addHeaderView(headerView);
        // The header is added before the adapter is attached, so it appears above the first row
        // from the start.
        recyclerView.setAdapter(adapter);

        //设置遮罩
        showLoading();
        // roomInfo must already be set by onCreate, because its uid is the room key for the
        // request.
        getMvpPresenter().requestCharmInfo(roomInfo.getUid(), CoreEventBus.getCore(IAuthCore.class).getCurrentUid());
        // The switch listener is attached only after the first request has been sent.
        headerView.openSwitch.setOnChangedListener(new CharmSwitchListener(this));
    }


    @Override
    protected void onCreate(Bundle saveInstanceBundle) {
        super.onCreate(saveInstanceBundle);
        setContentView(R.layout.activity_charm_value);
        initTitleBar("麦上魅力值");
        // Uses a different key from the room screen. startCharmValueActivity is the writer that
        // matches it.
        roomInfo = (RoomInfo) getIntent().getParcelableExtra("bundle_key_room_info");
        initRecyclerView();
        initData();


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the header's countdown, so it stops updating the view once the screen is gone.
        headerView.stopCountDown();
    }

    @Override
    public void requestCharmInfoFaile(String message) {
        hideLoading();
        toast(message);
    }

    @Override
    public void requestCharmInfoSuccess(CharmValueBean bean) {
        hideLoading();
        if (bean != null) {
            headerView.setData(bean);
            // A null or empty list leaves the current rows unchanged, while the header is still
            // updated.
            if (bean.list != null && bean.list.size() > 0) {
                adapter.setNewData(bean.list);
            }


        }
    }

    @Override
    public void requestCharmSwitchFaile(String message) {
        hideLoading();
        toast(message);
    }

    @Override
    public void requestCharmSwitchSuccess(RequestCharmSwitch bean) {
        hideLoading();
        //开关回调
        CharmValueManager.getInstance().clearCharmValue();
        if (bean != null) {
            // The switch is set from openSuccess, so the header shows the server's state rather
            // than the user's tap.
            headerView.setOpen(bean.openSuccess());
            toast(bean.message);
        }
    }

    /*********************************************************************/

    public static void startCharmValueActivity(Context context, RoomInfo roomInfo) {
        // A null context does nothing. Unlike startRoomActivity, no FLAG_ACTIVITY_NEW_TASK is
        // added, so the caller is expected to pass an Activity context.
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, CharmValueSettigActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("bundle_key_room_info", roomInfo);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
