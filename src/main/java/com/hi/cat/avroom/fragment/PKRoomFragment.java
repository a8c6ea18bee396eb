/*
 * Room screen for PK rooms: it binds the title bar, online count, notice and PK progress bar, and
 * uses a PkMicroLayoutView as mic controller and a PK gift dialog. After the base class loads the
 * room, initData pads the title area below the status bar and asks the presenter for the PK top
 * list and PK schedule. The presenter answers through the IPkFragmentRoomView callbacks, which
 * drive the progress view. Room events 1005 and 1006 repeat both requests, and room info updates
 * refresh the header, the owner/admin menu and the mic status.
 */
package com.hi.cat.avroom.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.cat.avroom.activity.PkRoomFunctionActivity;
import com.hi.cat.avroom.widget.PkMicroLayoutView;
import com.hi.cat.avroom.widget.PkProgressLayoutView;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.reactnative.RNRoomRankViewActivity;
import com.hi.cat.ui.widget.BaseGiftDialog;
import com.hi.cat.ui.widget.GiftDialogByPkRoom;
import com.hi.cat.ui.widget.mic.RoomMicController;
import com.hi.cat.utils.StatusBarUtils;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.room.bean.FindPkRankingListBean;
import com.hi.xchat_core.room.bean.FindPkSwitchBean;
import com.hi.xchat_core.room.bean.MicUserInfoBean;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.presenter.PkFragmentRoomPresenter;
import com.hi.xchat_core.room.view.IPkFragmentRoomView;
import com.online.rapworld.R;
import com.orhanobut.logger.Logger;

/**
 * Clicks on the views registered in initListener go to an onClick inherited from the base class,
 * since none is declared here.
 */
@CreatePresenter(PkFragmentRoomPresenter.class)
public class PKRoomFragment extends BaseRoomFragment<IPkFragmentRoomView, PkFragmentRoomPresenter> implements IPkFragmentRoomView, View.OnClickListener{

    public static PKRoomFragment newInstance(){
        return new PKRoomFragment();
    }

    // ui
    private TextView titleView;
    private ImageView lockIcon;
    private ImageView effectIcon;
    private ImageView goodNumberIcon;
    private TextView roomIdView;
    private TextView onlineNumView;
    private TextView noticeView;
    private ImageView shareIcon;
    private ImageView moreIcon;
    private PkProgressLayoutView pkProgressView;

    /**
     * Package-private so PkProgressCallback can show or clear the PK result on it.
     */
    PkMicroLayoutView microView;
    private ImageView topTitlePointIcon;
    private RelativeLayout titleLayout;

    @Override
    public RoomMicController getMicController() {
        return microView;
    }

    /**
     * Moves both the title-point icon and the title bar down by the status bar height: a 72px
     * status bar gives each a 72px top margin. Both views need RelativeLayout params for the
     * casts.
     */
    private void adjustTopMargin() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) getActivity());

        RelativeLayout.LayoutParams topTitlePointIconParams = (RelativeLayout.LayoutParams) topTitlePointIcon.getLayoutParams();
        topTitlePointIconParams.topMargin = statusBarHeight ;
        topTitlePointIcon.setLayoutParams(topTitlePointIconParams);


        // 标题栏
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        params.topMargin = statusBarHeight ;
        titleLayout.setLayoutParams(params);
    }

    @Override
    public BaseGiftDialog createGiftDialog(MicUserInfoBean micInfo) {
        // PK rooms get the PK gift dialog, built around the chosen mic user.
        return new GiftDialogByPkRoom(getActivity(), micInfo);
    }

    @Override
    public void initData() {
        super.initData();
        adjustTopMargin();
        // Both PK requests need the room, which super.initData() reads.
        getPresenter().requestPkRoomTopInfo(roomInfo.getUid());
        getPresenter().requestFindPkSwitch(roomInfo.getUid());
    }

    @Override
    public void initView() {
        super.initView();
        // Each field bound here is later used without null checks by initListener and
        // onRoomInfoUpdated, so an id missing from fragment_pk_room would fail there.
        titleView = (TextView) mView.findViewById(R.id.tv_room_title);
        lockIcon = (ImageView) mView.findViewById(R.id.iv_room_lock);
        effectIcon = (ImageView) mView.findViewById(R.id.iv_room_effect);
        goodNumberIcon = mView.findViewById(R.id.iv_good_number);
        roomIdView = (TextView) mView.findViewById(R.id.tv_room_id);
        onlineNumView = (TextView) mView.findViewById(R.id.tv_online_num);
        noticeView = (TextView) mView.findViewById(R.id.tv_room_notice);
        shareIcon = (ImageView) mView.findViewById(R.id.iv_room_share);
        moreIcon = (ImageView) mView.findViewById(R.id.iv_room_more);
        microView =  mView.findViewById(R.id.microView);
        pkProgressView = mView.findViewById(R.id.pk_progress_layout_view);
        titleLayout = mView.findViewById(R.id.layout_title);
        topTitlePointIcon = (ImageView) mView.findViewById(R.id.iv_room_top_title_point);
    }

    @Override
    public void initListener() {
        // The PK listeners are set before super.initListener() runs.
        onlineNumView.setOnClickListener(this);
        noticeView.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        moreIcon.setOnClickListener(this);

        // Ranking taps on the mic layout open the room ranking screen.
        microView.setRoomRankingOnClick(v-> {
            RNRoomRankViewActivity.start(context);
        });
        // PK end results reach the mic layout through PkProgressCallback.
        pkProgressView.setOnendPkListener(new PkProgressCallback(this));
        super.initListener();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_pk_room;
    }

    /*********************************************************** IPkfragmentRoomView ****************************************************/

    @Override
    public void onOnlineNumChanged(int onlineNum) {
        if (onlineNumView != null) {
            // The null check covers calls that arrive before initView.
            onlineNumView.setText("在线 " + onlineNum);
        }
    }

    @Override
    public void requestFindPkSwitchFaile(int errno, String str) {
        // A failed schedule request falls back to a zero countdown with an empty suffix and the
        // flag false, the same flag as the not-started case.
        pkProgressView.startCountDown(0L, "", false);
    }

    @Override
    public void requestFindPkSwitchSuccess(FindPkSwitchBean bean) {
        Logger.e("requestFindPkSwitchSuccess---------");
        // The checks run in this order, so a bean matching several states takes the first. The
        // ongoing state counts down getTime() with the flag true. The not-started state counts
        // down willStartTime() with the flag false.
        if (bean.appointmentStaring()) {//预约进行中
            pkProgressView.startCountDown(bean.getTime(), " 后结束", true);
        } else if (bean.appointmentNoStar()) {//预约未开始
            pkProgressView.startCountDown(bean.willStartTime(), " 后开始", false);
        } else if (bean.appointmentEnd()) {//预约已结束
            pkProgressView.showFixedText("已结束");
        } else {//未预约
            pkProgressView.showEndText("未预约");
        }
    }

    @Override
    public void requestPkRoomTopInfoFaile(int errno, String str) {
        // A failed top-list request resets the progress to 0 against 0.
        pkProgressView.updateProgress(0, 0);
    }

    @Override
    public void requestPkRoomTopInfoSuccess(FindPkRankingListBean bean) {
        pkProgressView.setRankingListData(bean);
    }

    /*********************************************************** 聊天室事件 ****************************************************/

    @Override
    public void onRoomEventDispatched(RoomEvent event) {
        // Null events are ignored.
        if (event == null) {
            return;
        }
        // Other event codes are ignored; this refetch keys on roomUid, where initData used
        // roomInfo.getUid().
        switch (event.getEvent()) {
            case 1005:
            case 1006:
                //重新拉取PK配置及排行信息
                getPresenter().requestFindPkSwitch(roomUid);
                getPresenter().requestPkRoomTopInfo(roomUid);
                break;
        }
    }

    /*********************************************************** 房间信息 ****************************************************/

    @Override
    public void onRoomInfoUpdated(RoomInfo roomInfo) {
        // 房间信息发生变化
        if (roomInfo != null) {
            // Every view here is used without null checks, so updates must arrive after initView.
            titleView.setText(roomInfo.getTitle());
            // The lock shows only when roomPwd is non-empty.
            lockIcon.setVisibility(TextUtils.isEmpty(roomInfo.roomPwd) ? View.GONE : View.VISIBLE);
            // The effect icon is shown when animation effects are off and hidden when they are on.
            // The same flag is copied into the manager's mIsNeedGiftEffect below.
            effectIcon.setVisibility(roomInfo.isHasAnimationEffect() ? View.GONE : View.VISIBLE);
            roomIdView.setText("ID " + roomInfo.papaNo);
            // The good-number icon follows hasPrettyPapaNo.
            goodNumberIcon.setVisibility(roomInfo.hasPrettyPapaNo ? View.VISIBLE : View.GONE);
            onlineNumView.setText("在线 " + roomInfo.onlineNum);
            // Owners and admins get the PK more icon and a PK setting entry in roomMoreMenu that
            // opens PkRoomFunctionActivity for roomUid; everyone else sees the exit icon.
            if (AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isRoomAdmin()) {
                moreIcon.setImageResource(R.drawable.icon_room_more_pk);
                roomMoreMenu.showPkSetting(() -> PkRoomFunctionActivity.start(context, roomUid));
            } else {
                moreIcon.setImageResource(R.drawable.icon_room_exit);
            }
            // 加载房间相关信息
            microView.refreshMicStatus();
            //房间特效刷新
            AvRoomDataManager.get().mIsNeedGiftEffect = roomInfo.isHasAnimationEffect();
        }
    }

}
