/*
 * Acts as the app's main screen. It hosts three tab fragments in one container and switches
 * between them by hiding and showing, and it reacts to login, IM, user and room events delivered
 * through CoreEventBus (@CoreEvent) and greenrobot EventBus. onCreate builds the views, starts
 * auto-login and registers the IM UIKit view holders. No tab is shown until onImLoginSuccess runs,
 * which fetches configs, handles launch deep-link extras, refreshes the fragments and selects tab
 * 0. Room entry goes through the presenter: intoRoomByPk opens a waiting dialog and requests room
 * info, and inRoomInfoSuccess or requestRoomInfoFaile closes it. EventBus registration in onCreate
 * is paired with unregistration in onDestroy.
 */
package com.hi.cat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hi.cat.avroom.activity.AVRoomActivity;
import com.hi.cat.avroom.activity.BaseRoomActivity;
import com.hi.cat.avroom.activity.PersonRoomActivity;
import com.hi.cat.avroom.activity.PkRoomActivity;
import com.hi.cat.avroom.widget.GlobalNoticeView;
import com.hi.cat.avroom.widget.RoomMinView;
import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.chatroom.holder.NoticeMsgViewHolder;
import com.hi.cat.home.fragment.HomeFragment;
import com.hi.cat.home.fragment.MineFragment;
import com.hi.cat.hall.popup.HallMsgHeadDialog;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.reactnative.DailyMissionViewActivity;
import com.hi.cat.service.RequestService;
import com.hi.cat.ui.im.actions.DecorationAction;
import com.hi.cat.ui.im.actions.GiftAction;
import com.hi.cat.ui.im.avtivity.AddBlackListButton;
import com.hi.cat.ui.im.avtivity.NimP2PMessageActivity;
import com.hi.cat.ui.im.chat.MsgViewHolderContent;
import com.hi.cat.ui.im.chat.MsgViewHolderGift;
import com.hi.cat.ui.im.chat.MsgViewHolderLottery;
import com.hi.cat.ui.im.chat.MsgViewHolderOnline;
import com.hi.cat.ui.im.chat.MsgViewHolderText;
import com.hi.cat.ui.im.chat.MsgViewHolderTip;
import com.hi.cat.ui.im.recent.RecentListFragment;
import com.hi.cat.ui.login.AddUserInfoActivity;
import com.hi.cat.ui.login.LoginActivity;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.cat.ui.webview.CommonWebViewActivity;
import com.hi.cat.ui.webview.WebViewActivity;
import com.hi.cat.ui.widget.MainTabLayout;
import com.hi.cat.utils.InputMethodLeakFixer;
import com.hi.cat.utils.LogoutHelper;
import com.hi.cat.utils.ToastUtils;
import com.hi.xchat_core.DemoCache;
import com.hi.xchat_core.auth.AccountInfo;
import com.hi.xchat_core.auth.IAuthClient;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.bean.setting.YouthModelBean;
import com.hi.xchat_core.config.AppEventBusBean;
import com.hi.xchat_core.config.SbEventBudBean;
import com.hi.xchat_core.home.bean.NewComerBean;
import com.hi.xchat_core.home.bean.PopupInfo;
import com.hi.xchat_core.home.presenter.MainPresenter;
import com.hi.xchat_core.home.view.IMainView;
import com.hi.xchat_core.im.custom.bean.CarAttachment;
import com.hi.xchat_core.im.custom.bean.DecorationAttachment;
import com.hi.xchat_core.im.custom.bean.DecorationReceivedAttachment;
import com.hi.xchat_core.im.custom.bean.GiftAttachment;
import com.hi.xchat_core.im.custom.bean.LotteryAttachment;
import com.hi.xchat_core.im.custom.bean.NobleAttachment;
import com.hi.xchat_core.im.custom.bean.NoticeAttachment;
import com.hi.xchat_core.im.custom.bean.OpenRoomNotiAttachment;
import com.hi.xchat_core.im.login.IIMLoginClient;
import com.hi.xchat_core.im.message.IIMMessageCore;
import com.hi.xchat_core.im.message.IIMMessageCoreClient;
import com.hi.xchat_core.linked.ILinkedCoreClient;
import com.hi.xchat_core.linked.LinkedInfo;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.MicApiInfoManager;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.manager.SeedBeanManager;
import com.hi.xchat_core.manager.YouthModelManager;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.user.IUserClient;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_core.utils.SharedPreferenceUtils;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.chatroom.ChatRoomSessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.CameraAction;
import com.netease.nim.uikit.business.session.actions.ImageAction;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.impl.cache.DataCacheManager;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.online.rapworld.MainApplication;
import com.online.rapworld.R;
import com.tencent.bugly.Bugly;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MainPresenter is bound through the annotation, and several handlers below check getPresenter()
 * for null before using it.
 */
@CreatePresenter(MainPresenter.class)
public class OriginalMainActivity extends BaseMvpActivity<IMainView, MainPresenter>
        implements MainTabLayout.OnTabSelectListener, IMainView {

    private MainTabLayout mainTabLayout;
    private RoomMinView roomMinView;
    HallMsgHeadDialog hallFragment;

    /**
     * Set once the url/type launch extras have been acted on, so a later IM login callback in the
     * same activity instance does not open that target again.
     */
    private boolean urlHandled;
    /**
     * Stamped only in handleLaunchIntent when both url and type extras exist; onImLoginSuccess
     * acts on launch extras only within 2000 ms of it. Otherwise it stays 0, so both its url/type
     * and skipType/skipUri branches are skipped when url and type were absent at launch.
     */
    private long launchTime;
    /**
     * Passed to AddUserInfoActivity, but onActivityResult matches the literal 1003, so changing
     * this value alone stops the post-result refresh.
     */
    private final int requestCode = 1003;
    /**
     * Index of the last tab passed to showFragment, saved under "key_main_position" and read back
     * in onCreate and onRestoreInstanceState (default 0).
     */
    private int mainPosition = 0;

    /**
     * The Session event listener.
     */
    private SessionEventListener sessionListener;

    /**
     * Created in the constructor so it exists before registerImViews hands it to NimUIKit;
     * onDestroy drops it and clears it from NimUIKit.
     */
    public OriginalMainActivity() {
        sessionListener = new SessionAvatarListener(this);
    }

    /**
     * Hides whichever of the three fragments already exist, then creates (once) and shows only the
     * requested one, so unselected tabs stay alive with their state. Positions 0, 1 and 2 are
     * handled; any other value leaves everything hidden but still updates the tab bar and
     * mainPosition. Example: the first call with 1 hides home, adds a new RecentListFragment
     * tagged "RecentListFragment", shows it and refreshes its contacts' user info.
     */
    private void showFragment(int position) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Lookup tags must equal the tags used in add below; HomeFragment.class.getSimpleName()
        // yields "HomeFragment", so the lookups match.
        String tag1 = "HomeFragment";
        Fragment homeFragment = fm.findFragmentByTag(tag1);

        String tag2 = "RecentListFragment";
        Fragment msgFragment = fm.findFragmentByTag(tag2);

        String tag3 = MineFragment.TAG;
        Fragment mineFragment = fm.findFragmentByTag(tag3);
        if (null != homeFragment) {
            transaction.hide(homeFragment);
        }

        if (null != msgFragment) {
            transaction.hide(msgFragment);
        }

        if (null != mineFragment) {
            transaction.hide(mineFragment);
        }

        if (position == 0) {
            if (null == homeFragment) {
                homeFragment = new HomeFragment();
                transaction.add(R.id.main_fragment, homeFragment, HomeFragment.class.getSimpleName());
            }
            transaction.show(homeFragment);
        } else if (position == 1) {
            if (null == msgFragment) {
                msgFragment = new RecentListFragment();
                transaction.add(R.id.main_fragment, msgFragment, "RecentListFragment");
            }
            transaction.show(msgFragment);
            ((RecentListFragment) msgFragment).refreshContactsUserInfo();
        } else if (position == 2) {
            if (null == mineFragment) {
                mineFragment = MineFragment.newInstance(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid());
                transaction.add(R.id.main_fragment, mineFragment, tag3);
            }
            transaction.show(mineFragment);
        }

        // commitAllowingStateLoss avoids an exception when a tab switch happens after
        // onSaveInstanceState; on a destroyed activity the commit is skipped, yet the tab bar and
        // mainPosition below are still updated.
        if (!isDestroyed()) {
            transaction.commitAllowingStateLoss();
        }

        // The mini room bar follows whether a current room exists each time a tab is shown.
        roomMinView.setVisibility(AvRoomDataManager.get().mCurrentRoomInfo == null ? View.GONE : View.VISIBLE);

        mainTabLayout.setSelectedTab(position);
        mainPosition = position;
    }

    private void openMiddleActivity() {
        Intent intent = new Intent(this, MiddleActivity.class);
        startActivity(intent);
    }

    private void hideRoomMin() {
        roomMinView.setVisibility(View.GONE);
    }

    private void hideRoomMinOnCreate() {
        roomMinView.setVisibility(View.GONE);
    }

    /**
     * Installs global NimUIKit settings: P2P chats get image, camera and gift actions, stickers
     * and a blacklist button, and each custom attachment class is mapped to the view holder that
     * renders it. Because these are process-wide registrations, a second creation of this activity
     * simply registers them again.
     */
    private void registerImViews() {
        SessionCustomization customization = new SessionCustomization();
        ArrayList<BaseAction> actions1 = new ArrayList<>();
        actions1.add(new ImageAction());
        actions1.add(new CameraAction());
        actions1.add(new GiftAction());
        customization.actions = actions1;
        customization.withSticker = true;
        customization.buttons = new ArrayList<>();
        customization.buttons.add(new AddBlackListButton());
        NimUIKit.setCommonP2PSessionCustomization(customization);

        NimUIKit.registerMsgItemViewHolder(OpenRoomNotiAttachment.class, MsgViewHolderOnline.class);
        NimUIKit.registerMsgItemViewHolder(GiftAttachment.class, MsgViewHolderGift.class);
        NimUIKit.registerMsgItemViewHolder(NoticeAttachment.class, MsgViewHolderContent.class);
        NimUIKit.registerMsgItemViewHolder(LotteryAttachment.class, MsgViewHolderLottery.class);

        // Noble, car and both decoration attachments all share the plain text holder.
        NimUIKit.registerMsgItemViewHolder(NobleAttachment.class, MsgViewHolderText.class);
        NimUIKit.registerMsgItemViewHolder(CarAttachment.class, MsgViewHolderText.class);

        NimUIKit.registerMsgItemViewHolder(DecorationAttachment.class, MsgViewHolderText.class);
        NimUIKit.registerMsgItemViewHolder(DecorationReceivedAttachment.class, MsgViewHolderText.class);

        NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);

        // Kept in the field so onDestroy can unregister the same listener.
        NimUIKit.setSessionListener(sessionListener);

        // Chat rooms use a separate customization whose action list adds DecorationAction on top
        // of the three P2P actions.
        ChatRoomSessionCustomization chatRoomSessionCustomization = new ChatRoomSessionCustomization();
        // In chat rooms NoticeAttachment renders with NoticeMsgViewHolder, while in P2P sessions
        // it uses MsgViewHolderContent.
        NimUIKit.registerChatRoomMsgItemViewHolder(NoticeAttachment.class, NoticeMsgViewHolder.class);
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());
        actions.add(new CameraAction());
        actions.add(new GiftAction());
        actions.add(new DecorationAction());
        chatRoomSessionCustomization.actions = actions;

        NimUIKit.setCommonChatRoomSessionCustomization(chatRoomSessionCustomization);
    }

    /**
     * Must run after setContentView so the views exist; the "me" badge starts at 1 when a
     * decoration is unread and 0 otherwise.
     */
    private void initViews() {
        mainTabLayout = findViewById(R.id.main_tab_layout);

        roomMinView = findViewById(R.id.avatar_image_layout);

        mainTabLayout.setOnTabClickListener(this);
        mainTabLayout.setMeNum(DemoCache.getDecorationUnread() ? 1 : 0);
    }

    /**
     * Checks three launch cases in priority order, and only the first match applies: a
     * notification message, a quit request, or a url/type deep link. Only P2P notification
     * messages open a chat; String.valueOf turns a missing "uid" extension into the text "null".
     * The url/type case only stamps launchTime, and the navigation itself waits for
     * onImLoginSuccess.
     */
    private void handleLaunchIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            IMMessage message = (IMMessage) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            switch (message.getSessionType()) {
                case P2P:
                    NimP2PMessageActivity.start(this, message.getSessionId(), String.valueOf(message.getRemoteExtension().get("uid")));
                    break;
                default:
                    break;
            }
        } else if (intent.hasExtra("APP_QUIT")) {
            // Exits any room through the presenter and opens the login screen.
            onLogout();
        } else if (intent.hasExtra("url") && intent.hasExtra("type")) {
            launchTime = System.currentTimeMillis();
        }
    }

    /**
     * The grant callback is empty, so nothing further runs here once storage access is granted.
     */
    private void requestStoragePermission() {
        final String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        checkPermission(() -> {

        }, R.string.ask_again, permissions);
    }

    /**
     * Only updates fragments that already exist and never creates any; instanceof also filters out
     * null lookups. Called after IM login and after a successful AddUserInfoActivity result, so
     * Mine picks up the current uid and messages and home reload.
     */
    private void refreshFragments() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MineFragment.TAG);
        if (fragment instanceof MineFragment) {
            ((MineFragment) fragment).setUserId(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid());
        }

        Fragment msgFragment = getSupportFragmentManager().findFragmentByTag("RecentListFragment");
        if (msgFragment instanceof RecentListFragment) {
            ((RecentListFragment) msgFragment).reloadContacts();
        }
        Fragment homeFragment = getSupportFragmentManager().findFragmentByTag("HomeFragment");
        if (homeFragment instanceof HomeFragment) {
            ((HomeFragment) homeFragment).onRefresh();
        }
    }

    /**
     * 显示room mini view
     */
    private void showRoomMinIfInRoom() {
        // Unlike showFragment, this only ever reveals the bar and never hides it; the null check
        // covers calls made before initViews.
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        if (roomMinView == null) {
            return;
        }
        roomMinView.setVisibility(View.VISIBLE);
        roomMinView.updateRoomInfo();
    }

    ////////////////////////////////TabLayout Tab Click Event///////////////////////////////////////////////////////

    @Override
    @SuppressLint("RestrictedApi")
    public void onTabSelected(int position) {
        // Re-selecting the current tab still runs a full hide/show transaction.
        showFragment(position);
    }

    @Override
    public void exitRoom() {
        // Only hides the mini room bar; it is also used for kick-out and other room events below.
        hideRoomMin();
    }

    @Override
    protected boolean canShowOpenBoxNotice() {
        // Open-box notices are suppressed while the seed-bean page is open.
        return !SeedBeanManager.getInstance().isOpenSeedBeanPageing();
    }

    @Override
    public void getPopupInfoSuccess(PopupInfo popupInfo) {
        if (null == popupInfo) {
            return;
        }

        FrameLayout fl = findViewById(R.id.layout_popup_window);
        TextView tv = findViewById(R.id.cancel);
        ImageView iv = findViewById(R.id.popup_banner);
        ImageLoader.loadImageNoAnimation(this, popupInfo.imageUrl, iv);
        tv.setOnClickListener(view -> {
            fl.setVisibility(View.GONE);
        });

        fl.setOnClickListener(view -> {
            fl.setVisibility(View.GONE);
        });

        iv.setOnClickListener(view -> {
            switch (popupInfo.type) {
                case 0:
                    if (!TextUtils.isEmpty(popupInfo.url)) {
                        WebViewActivity.start(this, popupInfo.url);
                    }
                    break;
                case 1:
                    if (popupInfo.roomUid > 0) {
                        AVRoomActivity.enterRoomByType(OriginalMainActivity.this, popupInfo.roomUid);
                    }
                    break;
                case 2:
                    // Uses the base class's currentActivity rather than this.
                    DailyMissionViewActivity.start(currentActivity);
                    break;
                default:
                    break;
            }
            fl.setVisibility(View.GONE);
        });

        fl.setVisibility(View.VISIBLE);
    }

    public void leaveRoomIfJoined() {
        //退出房间
        if (getPresenter() != null) {
            // Delegates to the presenter; without a presenter this does nothing.
            getPresenter().exitRoom();
        }
    }

    @Override
    public void inRoomInfoSuccess(RoomInfo roomInfo, long uid) {
        // Closes the waiting dialog opened by intoRoomByPk, picks PkRoomActivity when the room is
        // a PK room and PersonRoomActivity otherwise, then applies the room's heartbeatTime as the
        // mic info polling interval.
        dismissWaitingDialog();
        //正常进房间
        BaseRoomActivity.startRoomActivity(currentActivity, roomInfo, uid, roomInfo.isPkRoom() ? PkRoomActivity.class : PersonRoomActivity.class);//开房
        //更新获取信息的时间间隔
        MicApiInfoManager.getInstance().setPollingTime(roomInfo.heartbeatTime);
    }

    @Override
    public void requestRoomInfoFaile(int code, String msg) {
        // Closes the same waiting dialog and shows the server message as a toast.
        dismissWaitingDialog();
        ToastUtils.showToast(msg);
    }

    @Override
    public void requestNewComerSuccess(NewComerBean newComerBean) {
    }


    @Override
    protected GlobalNoticeView.WatchViewClickListener getWatchViewClickListener() {
        // A tap on a global notice enters the room whose uid the notice view supplies.
        return uid -> {
            AVRoomActivity.enterRoomByType(OriginalMainActivity.this,uid);
        };
    }

    /*****************************EventBus Handler***************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void intoRoomByPk(AppEventBusBean event) {
        if (!CoreEventBus.getCoreInstance(IAuthCore.class).isLogin()) {
            return;
        }
        if (!"tag_enter_room_by_room_type".equals(event.getKey())) {
            return;
        }

        long mRoomUid = (Long) event.value;
        long pkVoiceId = -1;
        Object pkVoiceIdObj = event.value2;
        if(null != pkVoiceIdObj){
            // Casting Object to long unboxes through Long, so value2 must also be a Long when
            // present.
            pkVoiceId = (long)pkVoiceIdObj;
        }

        if (AvRoomDataManager.get().mCurrentRoomInfo != null && AvRoomDataManager.get().mCurrentRoomInfo.getUid() != mRoomUid) {
            EventBus.getDefault().post(new AppEventBusBean("tag_finish_room_bus_key", "tag_finish_room_bus_key"));
        }
        // The finish event above is already posted even if the presenter is missing and no new
        // room request follows.
        if (getPresenter() == null) {
            return;
        }
        showWaitingDialog();
        getPresenter().intoRoomRequest(mRoomUid, pkVoiceId);
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        // Clears the third-party login info, recomputes the message badge from the unread total,
        // stores the user's recommend flag as the main index and clears the first-entry flag.
        CoreEventBus.getCoreInstance(IAuthCore.class).setThirdUserInfo(null);
        //初始化未读数
        int count = CoreEventBus.getCoreInstance(IIMMessageCore.class).queryUnreadMsg();
        mainTabLayout.setMsgNum(count);

        SharedPreferenceUtils.setMainIndex(userInfo.getIsRecommend());
        DemoCache.saveFirstInto(false);
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onRequestTicketFail(String errorMessage) {
        toast(errorMessage);
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLogout() {
        getPresenter().exitRoom();
        LoginActivity.launch(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1003:
                    refreshFragments();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the main screen: the task goes to the background, so the activity
        // and any room state survive.
        moveTaskToBack(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mainPosition = savedInstanceState.getInt("key_main_position");
        }
        EventBus.getDefault().register(this);
        RequestService.start(this);

        setContentView(R.layout.activity_main);
        CoreEventBus.getCoreInstance(IAuthCore.class).autoLogin();
        initTitleBar(getString(io.agora.rtc.R.string.app_name));
        initViews();
        hideRoomMinOnCreate();
        requestStoragePermission();
        handleLaunchIntent();

        showRoomMinIfInRoom();
        registerImViews();
        getPresenter().saveChannelData();
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdateFail(String serviceInfo) {
        onLogout();
    }

    @Override
    protected void onDestroy() {
        // Clears the input method leak before super, then removes the global NimUIKit listeners so
        // the UIKit no longer references this activity, stops RequestService and unregisters from
        // EventBus.
        InputMethodLeakFixer.fixInputMethodLeak(this);
        super.onDestroy();
        sessionListener = null;
        NimUIKit.setSessionListener(null);
        NimUIKit.setContactEventListener(null);
        RequestService.stop(this);
        EventBus.getDefault().unregister(this);
    }

    @CoreEvent(coreClientClass = IIMLoginClient.class)
    public void onImLoginFaith(String errorMessage) {
        toast(errorMessage);
        LoginActivity.launch(this);
    }


    @CoreEvent(coreClientClass = IIMLoginClient.class)
    public void onImLoginSuccess(LoginInfo accountInfo) {
        if (null != accountInfo) {
            NimUIKit.setAccount(accountInfo.getAccount());
        }

        DataCacheManager.buildDataCacheAsync();
        NimUIKit.getImageLoaderKit().buildImageCache();

        getPresenter().getChatHallConfig(false);
        getPresenter().requestYouthModelConfig();
        getPresenter().getNewComerStatus();
        getPresenter().addUmengPushToken(MainApplication.getInstance().pushToken);
        // 查询未读数
        int count = CoreEventBus.getCoreInstance(IIMMessageCore.class).queryUnreadMsg();
        mainTabLayout.setMsgNum(count);

        // Example: extras stamped at t=10000 and login at 11500 give 1500 ≤ 2000, so they are
        // handled and urlHandled is set; a later login is then skipped. Only the url/type branch
        // sets urlHandled, so the skip branch can run again on a later login within the window.
        if (!urlHandled && System.currentTimeMillis() - launchTime <= 2000) {
            if (getIntent().hasExtra("url") && getIntent().hasExtra("type")) {
                urlHandled = true;

                int type = getIntent().getIntExtra("type", 0);
                String url = getIntent().getStringExtra("url");
                // Type 3 treats url as a web page; type 2 treats url as a room uid.
                if (type == 3) {
                    CommonWebViewActivity.start(currentActivity, url);
                } else if (type == 2) {
                    long uid = Long.valueOf(url);
                    AVRoomActivity.enterRoomByType(OriginalMainActivity.this, uid);
                }
            }
            // Skip extras open pages with WebViewActivity instead of CommonWebViewActivity, and a
            // non-numeric room uid is caught and only printed, so nothing opens.
            if (getIntent().hasExtra("skipType") && getIntent().hasExtra("skipUri")) {
                int type = getIntent().getIntExtra("skipType", 0);
                String url = getIntent().getStringExtra("skipUri");
                //webview
                if (type == 3) {
                    WebViewActivity.start(currentActivity, url);
                //room
                } else if (type == 2) {
                    try {
                        long uid = Long.parseLong(url);
                        AVRoomActivity.enterRoomByType(OriginalMainActivity.this, uid);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        }

        // Fragments are refreshed before tab 0 is selected, so every IM login returns the user to
        // the home tab with fresh data.
        refreshFragments();

        showFragment(0);
    }

    /**
     * 监听返回键，不退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here as well, moving the task to the background the same way
        // onBackPressed does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @CoreEvent(coreClientClass = IIMLoginClient.class)
    public void onKickedOut(StatusCode code) {
        // Shows the kicked-offline toast, leaves the user's room through the presenter and clears
        // the stored login state.
        toast("您已被踢下线，若非正常行为，请及时修改密码");
        getPresenter().quitUserRoom();
        // 清除用户数据
        LogoutHelper.clearLoginState();
    }

    @CoreEvent(coreClientClass = ILinkedCoreClient.class)
    public void onLinkedInfoUpdate(LinkedInfo linkedInfo) {
        // An empty room uid is ignored; otherwise it must parse as a number for Long.valueOf.
        if (StringUtil.isEmpty(linkedInfo.getRoomUid())) {
            return;
        }
        AVRoomActivity.enterRoomByType(OriginalMainActivity.this, Long.valueOf(linkedInfo.getRoomUid()));
    }


    @CoreEvent(coreClientClass = ILinkedCoreClient.class)
    public void onLinkedInfoUpdateNotLogin() {
        onLogout();
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo info) {
        // Tags Bugly reports with the uid, opens MiddleActivity on every login callback, and
        // requests popup info that is delivered to getPopupInfoSuccess.
        if (null != info) {
            Bugly.setUserId(OriginalMainActivity.this, info.getUid() + "");
        }
        openMiddleActivity();
        getPresenter().getPopupInfo();

    }


    @CoreEvent(coreClientClass = IUserClient.class)
    public void onNeedCompleteInfo() {
        // Any open dialog is dismissed before the profile-completion screen opens for a result
        // handled in onActivityResult.
        getDialogManager().dismissDialog();
        AddUserInfoActivity.launchForResult(this, requestCode);
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onNeedLogin() {
        LoginActivity.launch(this);
    }


    @Override
    protected void onReceiveChatRoomEvent(RoomEvent roomEvent) {
        super.onReceiveChatRoomEvent(roomEvent);
        if (roomEvent == null || roomEvent.getEvent() == 0) {
            return;
        }
        switch (roomEvent.getEvent()) {
            case 1:
                onRoomInfoChanged(AvRoomDataManager.get().mCurrentRoomInfo);
                break;
            case 2:
                //被踢出房间
                ChatRoomKickOutEvent kickOutEvent = roomEvent.getReason();
                if (kickOutEvent == null) {
                    return;
                }
                ChatRoomKickOutEvent.ChatRoomKickOutReason reason = kickOutEvent.getReason();
                if (reason == ChatRoomKickOutEvent.ChatRoomKickOutReason.BE_BLACKLISTED
                        || reason == ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER
                        || reason == ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_CONFLICT_LOGIN
                        || reason == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
                    exitRoom();
                }
                break;
            case 20:
                exitRoom();
                break;
            case 79:
                mainTabLayout.setMeNum(1);
                break;
            case 80:
                mainTabLayout.setMeNum(0);
                break;
        }


    }

    /*****************************************IM回调*****************************************************/

    @CoreEvent(coreClientClass = IIMMessageCoreClient.class)
    public void onReceiveRecentContactChanged(List<RecentContact> contacts) {
        // 查询未读数
        int count = CoreEventBus.getCoreInstance(IIMMessageCore.class).queryUnreadMsg();
        mainTabLayout.setMsgNum(count);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the same key as onCreate, so the value is restored through either path.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            mainPosition = savedInstanceState.getInt("key_main_position");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHallConfig(AppEventBusBean event) {
        if (!CoreEventBus.getCoreInstance(IAuthCore.class).isLogin()) {
            return;
        }

        if ("tag_refresh_hall_room_config_bus_key".equals(event.getKey()) && getPresenter() != null) {
            getPresenter().getChatHallConfig(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshNewComerStatus(AppEventBusBean event) {
        if (!CoreEventBus.getCoreInstance(IAuthCore.class).isLogin()) {
            return;
        }

        if ("tag_refresh_new_comer_bus_key".equals(event.getKey())) {
            // Unlike the other handlers, this one calls the presenter without a null check.
            getPresenter().getNewComerStatus();
        }
    }

    @Override
    public void requestYouthModelConfigSuccess(YouthModelBean bean) {
        if (bean != null) {
            YouthModelManager.getInstance().saveCacheYouthConfig(bean);
            if (bean.isOk && !bean.isOpen && YouthModelManager.getInstance().isCanShowDialog(bean.start, bean.end) && isValid()) {
                com.hi.cat.ui.setting.youthmodel.YouthModelDialog dialog = new com.hi.cat.ui.setting.youthmodel.YouthModelDialog(currentActivity);
                dialog.show();
                YouthModelManager.getInstance().updateTipsTime(System.currentTimeMillis());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the tab index that onCreate and onRestoreInstanceState read back.
        outState.putInt("key_main_position", mainPosition);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSb(SbEventBudBean event) {
        // Every SbEventBudBean triggers a refresh; there is no key filter.
        if (getPresenter() != null) {
            getPresenter().refreshSb();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateYouthModel(AppEventBusBean event) {
        if (!"tag_refresh_youth_model_bus_key".equals(event.getKey())) {
            return;
        }
        ((Boolean) event.value).booleanValue();
    }

    /**
     * Same as start(context, null), which launches without extra data.
     */
    public static void start(Context context) {
        start(context, null);
    }

    /**
     * Starts this activity.
     *
     * @param context 上下文
     * @param extras  附加信息
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, OriginalMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * Never hides the bar, so a cleared room must be handled through exitRoom.
     */
    public void onRoomInfoChanged(RoomInfo roomInfo) {
        showRoomMinIfInRoom();
    }

    public void enterRoomQuickly(RoomInfo info, long uid) {
        // The waiting dialog is closed even when there is no presenter to run the fast-entry
        // check.
        dismissWaitingDialog();
        if (getPresenter() == null) {
            return;
        }
        getPresenter().checkFastRoomInto(info, uid);
    }


}
