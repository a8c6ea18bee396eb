/*
 * Profile screen for one user id, taken from the fragment arguments or from setUserId. It asks
 * MinePresenter for the profile. requestUserInfoSuccess and showErrorInfo receive the result, fill
 * the views and stop the refresh spinner. Core event bus handlers update the gold balance and
 * re-apply profile updates for the same uid. Taps go to other screens, most of them behind a
 * fast-click guard. The voice recorder returns through onActivityResult to hide its entry.
 * onFindViews must run before initiate and onSetListener, because both use the view fields it
 * assigns.
 */
package com.hi.cat.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hi.cat.IntentNavigator;
import com.hi.cat.audio.AudioRecordActivity;
import com.hi.cat.avroom.activity.AVRoomActivity;
import com.hi.cat.base.BaseMvpFragment;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.reactnative.RNUnionViewActivity;
import com.hi.cat.ui.relation.AttentionListActivity;
import com.hi.cat.ui.relation.FansListActivity;
import com.hi.cat.ui.setting.youthmodel.YouthModelActivity;
import com.hi.cat.ui.user.AboutActivity;
import com.hi.cat.ui.user.MyWalletActivity;
import com.hi.cat.ui.user.UserCenterActivity;
import com.hi.cat.ui.user.verification.VerificationDialog;
import com.hi.cat.ui.user.verification.VerificationResultActivity;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.cat.utils.AppContextHolder;
import com.hi.cat.utils.ClipboardUtils;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.ScreenUtils;
import com.hi.cat.utils.StringUtils2;
import com.hi.cat.utils.ToastUtils;
import com.hi.views.svga.HeadwearView;
import com.hi.xchat_core.home.presenter.MinePresenter;
import com.hi.xchat_core.home.view.IMineFragmentView;
import com.hi.xchat_core.level.UserLevelVo;
import com.hi.xchat_core.manager.YouthModelManager;
import com.hi.xchat_core.pay.IPayCore;
import com.hi.xchat_core.pay.IPayCoreClient;
import com.hi.xchat_core.pay.bean.WalletInfo;
import com.hi.xchat_core.user.IUserClient;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_core.utils.UserUtils;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

/**
 * The annotation makes the base class build a MinePresenter for this view, and getMvpPresenter
 * returns that presenter.
 */
@CreatePresenter(MinePresenter.class)
public class MineFragment extends BaseMvpFragment<IMineFragmentView, MinePresenter> implements IMineFragmentView, View.OnClickListener {

    private ConstraintLayout guildLayout; // 公会入口
    private ConstraintLayout customerLayout; // 客服中心
    private ConstraintLayout aboutLayout; // 关于我们
    private ConstraintLayout realNameLayout; // 实名认证
    private ConstraintLayout youngLayout; // 青少年模式
    private ConstraintLayout settingLayout; // 设置
    private TextView fansTextView;
    private TextView followsTextView;
    private ImageView goInfoView;

    public static final String TAG = "MineFragment";
    /**
     * Last profile handed to requestUserInfoSuccess. It stays null until one arrives, and becomes
     * null again after a null result. onRequestUserInfoUpdate compares uids against it.
     */
    private UserInfo userInfo;
    private SwipeRefreshLayout swipeRefresh;
    private ImageView topBgView;
    private ImageView avatarView;
    private HeadwearView headwearView;
    private TextView nameView;
    private ImageView levelView;
    private ImageView charmView;
    private TextView idTextView;
    private TextView idView;
    private ImageView copyView;
    private TextView fansView;
    private TextView followsView;
    private FrameLayout recordLayout;
    private ImageView walletView;
    private TextView goldView;
    private ImageView roomView;

    /**
     * Links the recorder launch in onClick to the result check in onActivityResult. Both must use
     * this same value, 201.
     */
    private final int REQUEST_CODE = 201;
    /**
     * Sent to the presenter as a decimal string, for example 12345 becomes "12345". The value 0 is
     * what initiate falls back to when the argument is absent.
     */
    private long userId = 0;


    /**
     * Replaces the id and fetches that profile at once. Later pull-to-refresh calls and
     * user-center taps use the new id.
     */
    public void setUserId(long userId) {
        this.userId = userId;
        getMvpPresenter().getUserInfo(userId + "");
    }

    @Override
    public void initiate() {
        // The key must match the one written in newInstance. A missing entry yields 0.
        userId = getArguments().getLong("bundle_key_user_id", 0);
        getMvpPresenter().getUserInfo(userId + "");

        // Shows the cached wallet gold immediately. onGetWalletInfo overwrites it when fresh
        // wallet data arrives. When there is no cached wallet, the gold text stays as the layout
        // set it.
        WalletInfo walletInfo = CoreEventBus.getCoreInstance(IPayCore.class).getCurrentWalletInfo();
        if (walletInfo != null) {
            goldView.setText(String.valueOf(walletInfo.goldNum));
        }
    }

    @Override
    public void onFindViews() {
        swipeRefresh = (SwipeRefreshLayout) getViewById(com.netease.nim.uikit.R.id.swipe_refresh);
        topBgView = (ImageView) getViewById(R.id.iv_top_bg);
        avatarView = (ImageView) getViewById(R.id.avatar);
        headwearView = (HeadwearView) getViewById(R.id.iv_avatar_head_wear);
        nameView = (TextView) getViewById(R.id.tv_name);
        levelView = (ImageView) getViewById(R.id.iv_user_level);
        charmView = (ImageView) getViewById(R.id.iv_user_charm);
        idTextView = (TextView) getViewById(R.id.tv_id_text);
        idView = (TextView) getViewById(R.id.tv_id);
        copyView = (ImageView) getViewById(R.id.iv_copy);
        fansView = (TextView) getViewById(R.id.tv_fans);
        followsView = (TextView) getViewById(R.id.tv_follows);
        recordLayout = (FrameLayout) getViewById(R.id.fl_recoding);
        walletView = (ImageView) getViewById(R.id.iv_wallet);
        goldView = (TextView) getViewById(R.id.tv_gold);
        roomView = (ImageView) getViewById(R.id.iv_room);
        guildLayout = (ConstraintLayout) getViewById(R.id.cl_guild);
        customerLayout = (ConstraintLayout) getViewById(R.id.cl_customer);
        aboutLayout = (ConstraintLayout) getViewById(R.id.cl_about);
        realNameLayout = (ConstraintLayout) getViewById(R.id.cl_real_name);
        youngLayout = (ConstraintLayout) getViewById(R.id.cl_young);
        settingLayout = (ConstraintLayout) getViewById(R.id.cl_setting);
        fansTextView = (TextView) getViewById(R.id.tv_fans_text);
        followsTextView = (TextView) getViewById(R.id.tv_follows_text);
        goInfoView = (ImageView) getViewById(R.id.iv_go_info);

        //适配头部挂件
        final float headMarginTop = 0.8f * ScreenUtils.getScreenWidth() - DpUtils.dp2px(210);
        if (headMarginTop > 0) {
            // The cast requires the headwear view's parent to be a ConstraintLayout.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) headwearView.getLayoutParams();
            layoutParams.topMargin = (int) headMarginTop;
            headwearView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onSetListener() {
        // Re-requests the current userId. The spinner is stopped in requestUserInfoSuccess or
        // showErrorInfo, whichever the presenter calls.
        swipeRefresh.setOnRefreshListener(() -> {
            getMvpPresenter().getUserInfo(userId + "");
        });
        guildLayout.setOnClickListener(this);
        customerLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        realNameLayout.setOnClickListener(this);
        youngLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        headwearView.setOnClickListener(this);
        walletView.setOnClickListener(this);
        roomView.setOnClickListener(this);
        fansView.setOnClickListener(this);
        fansTextView.setOnClickListener(this);
        followsView.setOnClickListener(this);
        followsTextView.setOnClickListener(this);
        copyView.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        nameView.setOnClickListener(this);
        goInfoView.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed, because other launches from this fragment may also report
        // results here. The recorder returns its file path under "AUDIO_FILE". A blank or null
        // path leaves the recording entry visible.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            String audioFilePath = data.getStringExtra("AUDIO_FILE");
            if (!StringUtils2.isBlankOrNull(audioFilePath)) {
                recordLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Most branches run only when AppContextHolder.isNotFastClick allows it, which drops rapid
        // repeat taps. The guild entry opens without that check.
        switch (v.getId()) {
            case R.id.tv_name:        // 昵称
            case R.id.iv_avatar_head_wear:        // 头像
            case R.id.iv_go_info:
                if (AppContextHolder.isNotFastClick()) {
                    // Name, headwear and arrow all open the user center for the displayed userId.
                    UserCenterActivity.start(context, userId);
                }
                break;
            case R.id.iv_copy:        // 复制id
                if (AppContextHolder.isNotFastClick()) {
                    // Copies whatever id text requestUserInfoSuccess last set, so before the first
                    // load it copies the layout's text.
                    ClipboardUtils.copyToClipboard(idView.getText());
                    showToast("复制成功");
                }
                break;
            case R.id.tv_fans:        //粉丝
            case R.id.tv_fans_text:
                if (AppContextHolder.isNotFastClick()) {
                    FansListActivity.start(context);
                }
                break;
            case R.id.tv_follows:     // 关注
            case R.id.tv_follows_text:
                if (AppContextHolder.isNotFastClick()) {
                    AttentionListActivity.launch(context);
                }
                break;
            case R.id.fl_recoding:    //录音
                if (AppContextHolder.isNotFastClick()) {
                    // Started with REQUEST_CODE so onActivityResult can tell the recorder's result
                    // apart.
                    AudioRecordActivity.start(getActivity(), REQUEST_CODE);
                }
                break;
            case R.id.iv_wallet:      // 钱包
                if (AppContextHolder.isNotFastClick()) {
                    MyWalletActivity.start(context);
                }
                break;
            case R.id.iv_room:        // 房间
                if (AppContextHolder.isNotFastClick()) {
                    // Enters the logged-in user's own room from UserUtils, not the room of the
                    // displayed userId.
                    AVRoomActivity.enterRoomByType(context, UserUtils.getUserUid());
                }
                break;
            case R.id.cl_guild:       // 公会
                RNUnionViewActivity.start(context);
                break;
            case R.id.cl_customer:    // 客服中心
                if (AppContextHolder.isNotFastClick()) {
                    IntentNavigator.openContact(context);
                }
                break;
            case R.id.cl_about:       // 关于
                if (AppContextHolder.isNotFastClick()) {
                    startActivity(new Intent(context, AboutActivity.class));
                }
                break;
            case R.id.cl_real_name:   // 实名验证
                if (AppContextHolder.isNotFastClick()) {
                    // A user with an ID already bound sees the verification result. Otherwise a
                    // single dialog is created on first use and reused, and agreeing in it starts
                    // VerificationActivity through MineVerificationListener.
                    if (UserUtils.getUserInfo() != null && UserUtils.getUserInfo().isBindingId) {
                        VerificationResultActivity.start(context);
                    } else {
                        if (verificationDialog == null) {
                            verificationDialog = new VerificationDialog(context);
                            verificationDialog.setAgreeListener(new MineVerificationListener(this));
                        }
                        verificationDialog.show();
                    }
                }
                break;
            case R.id.cl_young:       // 青少年模式
                if (AppContextHolder.isNotFastClick()) {
                    // showType is 1 when youth mode is ready to be opened and 2 otherwise.
                    // YouthModelActivity receives that value.
                    int showType = 2;
                    if (YouthModelManager.getInstance().isReadyOpenYouthModel()) {
                        showType = 1;
                    }
                    YouthModelActivity.Companion.start(context, showType);
                }
                break;
            case R.id.cl_setting:     // 设置
                if (AppContextHolder.isNotFastClick()) {
                    IntentNavigator.openSettings(context);
                }
                break;
            default:
                break;
        }
    }

    @CoreEvent(coreClientClass = IPayCoreClient.class)
    public void onGetWalletInfo(WalletInfo info) {
        // Null wallet events are ignored, so the last shown gold stays.
        if (info != null) {
            goldView.setText(String.valueOf(info.goldNum));
        }
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestUserInfoUpdate(UserInfo userInfo) {
        if (userInfo != null) {
            // Updates are applied only for the uid already shown. Events that arrive before the
            // first profile, or for other users, are dropped.
            if (this.userInfo != null && this.userInfo.getUid() == userInfo.getUid()) {
                requestUserInfoSuccess(userInfo);
            }
        }
    }

    @Override
    public void requestUserInfoSuccess(UserInfo userInfo) {
        // The spinner stops before the null check, so a null result still ends the refresh. It
        // also clears the stored profile, which makes later update events fail the uid match.
        swipeRefresh.setRefreshing(false);
        this.userInfo = userInfo;
        if (userInfo == null) {
            return;
        }
        nameView.setText(userInfo.getNick());
        idView.setText(String.valueOf(userInfo.getPapaNo()));
        fansView.setText(String.valueOf(userInfo.getFansNum()));
        followsView.setText(String.valueOf(userInfo.getFollowNum()));
        ImageLoader.loadImage(userInfo.getAvatar(), avatarView, R.drawable.default_user_head);
        if (!TextUtils.isEmpty(userInfo.ornamentsUrl)) {
            headwearView.a(userInfo.ornamentsUrl);
        }

        // Each level icon loads only when its URL is non-empty. An empty URL leaves whatever image
        // the view already held.
        UserLevelVo userLevelVo = userInfo.getUserLevelVo();
        if (userLevelVo != null) {
            if (!TextUtils.isEmpty(userLevelVo.getExperUrl())) {
                ImageLoader.loadImageNoAnimation(context, userLevelVo.getExperUrl(), levelView);
            }
            if (!TextUtils.isEmpty(userLevelVo.getCharmUrl())) {
                ImageLoader.loadImageNoAnimation(context, userLevelVo.getCharmUrl(), charmView);
            }
        }
        // The highlight background and colours are applied only to users with a pretty number.
        if (userInfo.isHasPrettyPapaNo()) {
            idTextView.setBackgroundResource(R.drawable.bg_solid_3307fff7_corner2);
            idTextView.setTextColor(getResources().getColor(com.hi.papa.views.R.color.app_color_07FFF7));
            idView.setTextColor(getResources().getColor(com.hi.papa.views.R.color.app_color_07FFF7_50));
        }
        // The recording entry is shown only while the user has no saved voice.
        recordLayout.setVisibility(StringUtils2.isBlankOrNull(userInfo.getUserVoice()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorInfo(int code, String info) {
        // Ends the refresh, dismisses any dialog from the dialog manager, then shows the server's
        // message.
        swipeRefresh.setRefreshing(false);
        getDialogManager().dismissDialog();
        ToastUtils.show(info);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Stores the id under the key that initiate reads back.
     */
    public static MineFragment newInstance(long userId) {
        MineFragment fragment = new MineFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("bundle_key_user_id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Created on the first real-name tap for an unverified user, then reused on later taps.
     */
    VerificationDialog verificationDialog = null;
}
