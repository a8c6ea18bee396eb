/*
 * Room screen for personal rooms: it binds the title bar, room id, label, online count, cover
 * avatar and the setting and more icons, and builds the mic layout at run time inside the
 * microView container. initListener picks a one, two, five or nine mic layout from
 * roomInfo.micType. That layout becomes the mic controller and receives refreshMicStatus on each
 * room info update. onRoomInfoUpdated also fills the header, shows the setting icon to owners and
 * admins, and adds the PK setting entry when the room has PK on. Room events are ignored.
 */
package com.hi.cat.avroom.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hi.cat.avroom.activity.PkRoomFunctionActivity;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.ui.widget.BaseGiftDialog;
import com.hi.cat.ui.widget.gift.GiftDialog;
import com.hi.cat.ui.widget.mic.BaseRoomMicLayout;
import com.hi.cat.ui.widget.mic.FiveMicRoomLayout;
import com.hi.cat.ui.widget.mic.RoomMicController;
import com.hi.cat.ui.widget.mic.OneMicRoomLayout;
import com.hi.cat.ui.widget.mic.NineMicRoomLayout;
import com.hi.cat.ui.widget.mic.TwoMicRoomLayout;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.StatusBarUtils;
import com.hi.cat.utils.StringUtils2;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.room.bean.MicUserInfoBean;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.presenter.BaseFragmentRoomPresenter;
import com.hi.xchat_core.room.view.IBaseRoomFragmentView;
import com.online.rapworld.R;

@CreatePresenter(BaseFragmentRoomPresenter.class)
public class PersonRoomFragment extends BaseRoomFragment<IBaseRoomFragmentView, BaseFragmentRoomPresenter<IBaseRoomFragmentView>> {

    public static PersonRoomFragment newInstance(){
        return new PersonRoomFragment();
    }

    // ui
    private TextView titleView;
    private ImageView lockIcon;
    private ImageView effectIcon;
    private TextView roomIdView;
    private TextView labelView;
    private TextView onlineNumView;
    private ImageView avatarView;
    private ImageView settingIcon;
    private ImageView moreIcon;
    private FrameLayout microViewContainer;
    private FrameLayout titleLayout;

    /**
     * Created in initListener, not initView, so it is null until initListener has run.
     */
    private BaseRoomMicLayout micView;

    @Override
    public RoomMicController getMicController() {
        return micView;
    }

    private void adjustTopMargin() {
        // The title bar's top margin is the status bar height plus 3dp: 72px plus 3dp at 3x
        // density (9px) gives 81px. The title bar needs ConstraintLayout params for the cast.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) getActivity());
        // 标题栏
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) titleLayout.getLayoutParams();
        params.topMargin = statusBarHeight + DpUtils.dp2px(3.0F);
        titleLayout.setLayoutParams(params);
    }

    @Override
    public BaseGiftDialog createGiftDialog(MicUserInfoBean micInfo) {
        // Personal rooms use the regular gift dialog for the chosen mic user.
        return new GiftDialog(getActivity(), micInfo);
    }

    @Override
    public void initData() {
        super.initData();
        adjustTopMargin();
    }

    @Override
    public void initView() {
        super.initView();
        titleView = (TextView) mView.findViewById(R.id.tv_room_title);
        lockIcon = (ImageView) mView.findViewById(R.id.iv_room_lock);
        effectIcon = (ImageView) mView.findViewById(R.id.iv_room_effect);
        roomIdView = (TextView) mView.findViewById(R.id.tv_room_id);
        labelView = (TextView) mView.findViewById(R.id.tv_label);
        onlineNumView = (TextView) mView.findViewById(R.id.tv_online_num);
        avatarView = (ImageView) mView.findViewById(R.id.iv_room_user_avatar);
        settingIcon = (ImageView) mView.findViewById(R.id.iv_room_setting);
        moreIcon = (ImageView) mView.findViewById(R.id.iv_room_more);
        // Here microView is a FrameLayout container; the mic layout itself is added to it in
        // initListener.
        microViewContainer =  mView.findViewById(R.id.microView);
        titleLayout = mView.findViewById(R.id.layout_title);
    }

    @Override
    public void initListener() {
        // These views forward clicks to the onClick inherited from the base class.
        onlineNumView.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        settingIcon.setOnClickListener(this);

        // micView is assigned only after super.initListener() returns.
        super.initListener();
        if (roomInfo != null) {
            // micType 1, 2 and 5 map to layouts with that many mics, and 0 or 9 map to nine. Each
            // case clears the container before adding the new layout, so micType 5 leaves one
            // FiveMicRoomLayout as its only child.
            switch (roomInfo.micType) {
                case 1:
                    micView = new OneMicRoomLayout(getContext());
                    microViewContainer.removeAllViews();
                    microViewContainer.addView(micView);
                    break;
                case 2:
                    micView = new TwoMicRoomLayout(getContext());
                    microViewContainer.removeAllViews();
                    microViewContainer.addView(micView);
                    break;
                case 5:
                    micView = new FiveMicRoomLayout(getContext());
                    microViewContainer.removeAllViews();
                    microViewContainer.addView(micView);
                    break;
                case 0:
                case 9:
                    micView = new NineMicRoomLayout(getContext());
                    microViewContainer.removeAllViews();
                    microViewContainer.addView(micView);
                    break;
                // An unknown mic type keeps the current micView; on the first setup nine mics
                // are used.
                default:
                    if (micView == null) {
                        micView = new NineMicRoomLayout(getContext());
                    }
                    microViewContainer.removeAllViews();
                    microViewContainer.addView(micView);
                    break;
            }
        } else {
            micView = new NineMicRoomLayout(getContext());
            microViewContainer.removeAllViews();
            microViewContainer.addView(micView);
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_room;
    }

    /*********************************************************** IBaseRoomFragmentView ****************************************************/

    @Override
    public void onOnlineNumChanged(int onlineNum) {
        if (onlineNumView != null) {
            // The count is formatted into the room_online_num string resource; the null check
            // covers calls before initView.
            onlineNumView.setText(String.format(getString(R.string.room_online_num), onlineNum));
        }
    }

    /*********************************************************** 聊天室事件 ****************************************************/

    @Override
    public void onRoomEventDispatched(RoomEvent event) {

    }

    /*********************************************************** 房间信息 ****************************************************/

    @Override
    public void onRoomInfoUpdated(RoomInfo roomInfo) {
        // 房间信息发生变化
        if (roomInfo != null) {
            // Everything below, micView included, is used without null checks, so this must follow
            // initView and initListener.
            titleView.setText(roomInfo.getTitle());
            lockIcon.setVisibility(TextUtils.isEmpty(roomInfo.roomPwd) ? View.GONE : View.VISIBLE);
            // The effect icon is shown when animation effects are off and hidden when they are on.
            effectIcon.setVisibility(roomInfo.isHasAnimationEffect() ? View.GONE : View.VISIBLE);
            roomIdView.setText("ID " + roomInfo.papaNo);
            // #8007FFF7 is ARGB with alpha 0x80, about half opaque.
            if (roomInfo.hasPrettyPapaNo) {
                roomIdView.setTextColor(Color.parseColor("#8007FFF7"));
            }
            onlineNumView.setText(String.format(getString(R.string.room_online_num), roomInfo.onlineNum));
            // With a blank or null tag, the label is hidden and the id's start margin is set to 0
            // so the id takes the label's place. A non-blank tag only sets the label text.
            if (StringUtils2.isBlankOrNull(roomInfo.getRoomTag())) {
                labelView.setVisibility(View.GONE);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) roomIdView.getLayoutParams();
                params.setMarginStart(0);
                roomIdView.setLayoutParams(params);
            } else {
                labelView.setText(roomInfo.getRoomTag());
            }
            // Only owners and admins, as reported by AvRoomDataManager, see the setting icon.
            if (AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isRoomAdmin()) {
                settingIcon.setVisibility(View.VISIBLE);
            } else {
                settingIcon.setVisibility(View.GONE);
            }
            // Here the PK setting entry depends on the room's PK flag, not the user's role as in
            // the PK room.
            if (roomInfo.isOpenPkFunction()) {
                roomMoreMenu.showPkSetting(() -> PkRoomFunctionActivity.start(context, roomUid));
            }
            // The cover image goes into the avatar view, with default_user_head passed as the
            // default image.
            ImageLoader.load(roomInfo.coverUrl, avatarView, R.drawable.default_user_head);
            // 加载房间相关信息
            micView.refreshMicStatus();
            //房间特效刷新
            AvRoomDataManager.get().mIsNeedGiftEffect = roomInfo.isHasAnimationEffect();
        }
    }


}
