/*
 * Lists personal rooms in a two-column grid with paged loading, plus a button that takes the user
 * to their own room. onCreate sets up the views, then initData wires the adapter, item clicks and
 * load-more, and requests page 1. The presenter answers through the IHomePersonalRoomView
 * callbacks. requestRoomsSuccess replaces or appends rows and decides whether more pages remain,
 * while requestRoomsFaile rolls back the page counter. The my-room button enters, leaves or opens
 * a room depending on the current room state, behind a progress dialog that the result callbacks
 * dismiss.
 */
package com.hi.cat.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.hi.cat.avroom.activity.AVRoomActivity;
import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.home.adapter.HomePersonalRoomAdapter;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.utils.StatusBarUtils;
import com.hi.cat.utils.ToastUtils;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.home.bean.HomeRoom;
import com.hi.xchat_core.home.presenter.HomePersonalRoomPresenter;
import com.hi.xchat_core.home.view.IHomePersonalRoomView;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

import java.util.List;

/**
 * 主页个人房间
 */

@CreatePresenter(HomePersonalRoomPresenter.class)
public class HomePersonalRoomActivity extends BaseMvpActivity<IHomePersonalRoomView, HomePersonalRoomPresenter> implements View.OnClickListener, IHomePersonalRoomView {

    /**
     * Number of the last page requested; it starts at 1 and moves with each load-more and each
     * failure.
     */
    private int page=1;
    /**
     * A page shorter than this marks the end of the list.
     */
    private final int pageSize=50;

    private ImageView backButton;
    private ImageView mineRoomButton;
    private RecyclerView roomRecyclerView;
    private HomePersonalRoomAdapter roomAdapter;

    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, HomePersonalRoomActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_personal_room);
        initViews();
        initData();
    }

    private void initData() {
        roomAdapter=new HomePersonalRoomAdapter();
        // Load-more starts a few items before the user reaches the last row, not only at the very
        // end.
        roomAdapter.setPreLoadNumber(3);
        roomRecyclerView.setLayoutManager(new GridLayoutManager(currentActivity,2));
        if (roomRecyclerView.getItemDecorationCount()==0){
            // Added only when the view has no decoration yet, so running initData again does not
            // stack the spacing.
            roomRecyclerView.addItemDecoration(new SpanItemDecoration());
        }
        roomRecyclerView.setAdapter(roomAdapter);

        roomAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rows are HomeRoom items, and a tap enters that room by its owner uid.
            HomeRoom entryBean = (HomeRoom) roomAdapter.getItem(position);
            AVRoomActivity.enterRoomByType(currentActivity, entryBean.getRoomUid());
        });

        roomAdapter.setOnLoadMoreListener(() -> {
            // The page is advanced before the request and is rolled back on failure, so a
            // retry asks for the same page.
            page++;
            getPresenter().requestRooms(page,pageSize);
        }, roomRecyclerView);

        getPresenter().requestRooms(page,pageSize);
    }

    private void initViews() {
        StatusBarUtils.fitTitleBar(currentActivity, findViewById(R.id.rl_title_bar));
        backButton = findViewById(R.id.iv_back);
        mineRoomButton = findViewById(R.id.iv_mine_room);
        roomRecyclerView = findViewById(R.id.content_recycler_view);

        backButton.setOnClickListener(this);
        mineRoomButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_mine_room) {
            handleMineRoomClick();
        }
    }

    /** 处理我的房间 */
    private void handleMineRoomClick() {
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo != null) {
            // Already in a room owned by the current user, so it is entered directly with no
            // request.
            if (currentRoomInfo.getUid() == CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid()) {
                AVRoomActivity.enterRoomByType(currentActivity, currentRoomInfo.getUid());
            } else {
                if (getDialogManager() != null) {
                    getDialogManager().showProgressDialog(currentActivity, getString(R.string.waiting_text));
                }
                if (getPresenter() != null) {
                    // In someone else's room, the presenter is asked to leave it first; the
                    // progress dialog stays until a result callback dismisses it.
                    getPresenter().requestExitRoom();
                }
            }
        } else {
            if (getDialogManager() != null) {
                getDialogManager().showProgressDialog(currentActivity, getString(R.string.waiting_text));
            }
            if (getPresenter() != null) {
                // Not in any room, so the presenter is asked to open one; requestOpenRoomSuccess
                // then enters it by the returned uid.
                getPresenter().requestOpenRoom();
            }
        }
    }


    @Override
    public void requestOpenRoomSuccess(RoomInfo roomInfo) {
        getDialogManager().dismissDialog();
        AVRoomActivity.enterRoomByType(currentActivity, roomInfo.getUid());
    }

    @Override
    public void inMyselfRoomSuccess(long uid) {
        getDialogManager().dismissDialog();
        AVRoomActivity.enterRoomByType(currentActivity, uid);
    }

    @Override
    public void showFaileInfo(String msg) {
        getDialogManager().dismissDialog();
        ToastUtils.show(msg);
    }

    @Override
    public void requestRoomsSuccess(List<HomeRoom> homeRoom, int curentPage) {
        // Page 1 replaces the list, as on first load; any other page is appended.
        if (curentPage==1){
            roomAdapter.setNewData(homeRoom);
        }else {
            roomAdapter.addData(homeRoom);
        }
        // With pageSize 50, a full page of 50 keeps load-more active, and 30 rows end it. If the
        // last page holds exactly 50, the next request returns fewer rows and ends it then.
        // Passing false keeps the end footer visible.
        if (homeRoom.size()<pageSize) {
            roomAdapter.loadMoreEnd(false);
        } else {
            roomAdapter.loadMoreComplete();
        }
    }

    @Override
    public void requestRoomsFaile(int code, String msg) {
        // A failed page request shows a toast, rolls back the page and lets load-more be retried.
        showFaileInfo(msg);
        // Page never drops below 1, so a failed first load requests page 1 again.
        if (page > 1) {
            page--;
        }
        roomAdapter.loadMoreFail();
    }

    /**
     * Gives the two-column grid 15dp outer margins, a 5dp gap between columns made of two 2.5dp
     * halves, and 5dp above every cell. The parent must use a GridLayoutManager, and the span
     * count of 2 passed to getSpanIndex matches the one set in initData.
     */
    public static class SpanItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int spanIndex = ((GridLayoutManager)parent.getLayoutManager()).getSpanSizeLookup().getSpanIndex(parent.getChildAdapterPosition(view), 2);
            if (spanIndex==0){
                outRect.left= SizeUtils.dp2px(15);
                outRect.right= SizeUtils.dp2px(2.5f);
            }else if (spanIndex==1){
                outRect.left= SizeUtils.dp2px(2.5f);
                outRect.right= SizeUtils.dp2px(15);
            }
            outRect.top= SizeUtils.dp2px(5);
        }
    }
}
