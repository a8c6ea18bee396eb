/*
 * Decoration shop screen with a two-page pager for cars and head wear, a wallet balance, a
 * nameplate preview, and buy and gift actions. onCreate reads the intent extras. initViews then
 * binds views and shows the cached wallet. initData builds the fragments and pager and asks the
 * presenter for the user's info. Page changes go through updateTabs, which records currentTab and
 * reloads selectedDecoration from the visible fragment. Buy and send clicks open ConfirmDialogs
 * whose listeners act on the chosen decoration. Presenter results come back through the
 * ShoppingMallView callbacks, and wallet and user changes arrive through CoreEvent handlers; the
 * static currencyType picks titles, icons and recharge handling.
 */
package com.hi.cat.market.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.home.adapter.FragmentVPAdapter;
import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.market.callback.DecorationCallback;
import com.hi.cat.market.callback.PodGiftCallback;
import com.hi.cat.market.fragment.CarFragment;
import com.hi.cat.market.fragment.HeadWearFragment;
import com.hi.cat.market.fragment.NameplateFragment;
import com.hi.cat.market.fragment.TailLightFragment;
import com.hi.cat.market.widget.UserNamePlatePreView;
import com.hi.cat.ui.pay.ChargeActivity;
import com.hi.cat.utils.ToastUtils;
import com.hi.views.svga.SvgaManager;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.manager.MicUserManager;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.manager.UserInfoCacheManager;
import com.hi.xchat_core.market.bean.Decoration;
import com.hi.xchat_core.market.bean.PodGift;
import com.hi.xchat_core.market.presenter.ShoppingMallPresent;
import com.hi.xchat_core.market.view.ShoppingMallView;
import com.hi.xchat_core.pay.IPayCore;
import com.hi.xchat_core.pay.IPayCoreClient;
import com.hi.xchat_core.pay.bean.WalletInfo;
import com.hi.xchat_core.user.IUserClient;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;
import com.opensource.svgaplayer.SVGAImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@CreatePresenter(ShoppingMallPresent.class)
public class ShoppingMallActivity extends BaseMvpActivity<ShoppingMallView, ShoppingMallPresent>
        implements ShoppingMallView, View.OnClickListener, PodGiftCallback {
    private ImageView backButton;
    private TextView myDressText;
    private TextView unreadText;
    private TextView carText;
    private TextView headWearText;

    private ViewPager viewPager;
    private TextView goldText;
    /**
     * Pattern "0" prints no decimal places, so a balance of 12.6 is shown as 13.
     */
    private DecimalFormat goldFormat = new DecimalFormat("0");
    /**
     * 当前用户ID
     */
    private long currentUserId;
    /**
     * Read from the intent in onCreate with a default of false; start does not put this extra.
     */
    boolean sendRoomMessage;
    /**
     * 业务类型 1查看/购买 2送人
     */
    private int action;
    /**
     * 货币类型 1音磁 其他为心心
     */
    public static int currencyType;

    /**
     * Last non-null wallet received; showBuyConfirm compares prices against it, and while it is
     * null that balance check is skipped.
     */
    private WalletInfo walletInfo;
    /**
     * Set by requestUserInfoSuccess for currentUserId and replaced by same-uid updates; the
     * my-dress button and the gift confirmation do nothing until it is set.
     */
    UserInfo userInfo;

    /**
     * 赠送按钮
     */
    TextView sendText;
    /**
     * 购买按钮
     */
    TextView buyText;

    /**
     * 预览
     */
    UserNamePlatePreView preView;
    /**
     * playSvga stops and clears this view before each new load.
     */
    SVGAImageView svgaImageView;

    /**
     * Decoration that buy and send act on; updateTabs replaces it with the visible fragment's
     * selection on every page change, so it may be null.
     */
    Decoration selectedDecoration = null;
    private TextView titleText;

    /**
     * 当前页索引
     */
    int currentTab = 0;
    /**
     * 是否在大厅房间内
     */
    boolean isInHallRoom = false;

    /**
     * Pager order: index 0 holds the car fragment and index 1 the head-wear fragment.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * One callback instance is shared by both fragments; initData attaches it before the pager is
     * set up.
     */
    private DecorationCallback decorationCallback = new ShoppingMallDecorationListener(this);

    /**
     * Must run after initViews, since it uses titleText, goldText and viewPager.
     */
    private void initData() {
        titleText.setText(currencyType == 1 ? "装扮商城" : "兑换商城");
        // Currency 1 gets a wallet icon and a right arrow, matching the balance click that opens
        // charging only for that currency; any other currency gets only the heart icon.
        if (currencyType == 1) {
            Drawable keyboardRight = getResources().getDrawable(R.drawable.icon_arrow_online);
            // setCompoundDrawables draws nothing unless bounds are set, so each drawable is sized
            // to its minimum width and height first.
            keyboardRight.setBounds(0, 0, keyboardRight.getMinimumWidth(), keyboardRight.getMinimumHeight());// 设置显示的位置
            Drawable goldIcon = getResources().getDrawable(R.drawable.icon_wallet_gold_by_charge_list);
            goldIcon.setBounds(0, 0, goldIcon.getMinimumWidth(), goldIcon.getMinimumHeight());// 设置显示的位置
            goldText.setCompoundDrawables(goldIcon, null, keyboardRight, null);// 调用setCompoundDrawables方法
        } else {
            Drawable yuan = getResources().getDrawable(R.drawable.icon_gold_heart);
            yuan.setBounds(0, 0, yuan.getMinimumWidth(), yuan.getMinimumHeight());// 设置显示的位置
            goldText.setCompoundDrawables(yuan, null, null, null);// 调用setCompoundDrawables方法
        }

        // Both fragments get the same arguments; the flag is true only in gift mode (action 2).
        carFragment = CarFragment.newInstance(5, action == 2, currencyType);
        headWearFragment = HeadWearFragment.newInstance(5, action == 2, currencyType);

        carFragment.setListener(decorationCallback);
        headWearFragment.setListener(decorationCallback);

        fragments.add(carFragment);
        fragments.add(headWearFragment);
        viewPager.setAdapter(new FragmentVPAdapter(getSupportFragmentManager(), fragments));
        // Selecting a page restyles the tabs and reloads the selected decoration through
        // updateTabs.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                updateTabs(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Opens on the car page.
        viewPager.setCurrentItem(0);
        // The reply arrives in requestUserInfoSuccess, which fills userInfo and the preview.
        getPresenter().getUserInfo(currentUserId);
    }

    @Override
    public void onPodGiftReceived(PodGift gift) {
        refreshGift();
    }

    final void refreshGift() {
    }

    /**
     * 赠送确认弹框
     */
    private void showSendConfirm() {
        Decoration decoration = selectedDecoration;
        // Needs both a selected decoration and loaded user info; otherwise the click does nothing.
        if (decoration == null || userInfo == null) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this);
        String title = getString(R.string.notice_title);
        String message1 = "是否将 " + decoration.name + "赠送给 " + userInfo.getNick();
        String goldNum = "金额：" + decoration.goldNum + "音磁/" + decoration.getDays();
        String button1 = "取消";
        String button2 = "赠送";
        // The listener gets the decoration captured above, so a later page change does not alter
        // what this dialog sends.
        dialog.showDetailDialog(title, message1, goldNum, button1, button2,
                true, new SendDecorationListener(this, decoration));
    }

    /**
     * 充值磁流弹框
     */
    private void showRechargeDialog() {
        // Only currency 1 can be recharged; for any other currency the user gets only a balance
        // toast.
        if (currencyType != 1) {
            ToastUtils.show("心心余额不足");
            return;
        }
        new ConfirmDialog(ShoppingMallActivity.this).showConfirmWithOkText(getString(R.string.notice_title), getString(R.string.notice_recharge), true, new ShoppingMallChargeListener(this), R.string.recharge);
    }

    /**
     * 刷新当前选中tab
     */
    private void refreshCurrentFragment() {
        // Cases 2 and 3 refer to fragments that are never created here and stay null.
        switch (currentTab) {
            // The null checks let this run before initData has created the fragments.
            case 0:
                if (carFragment != null) {
                    carFragment.notifyDataSetChanged();
                }
                break;
            case 1:
                if (headWearFragment != null) {
                    headWearFragment.notifyDataSetChanged();
                }
                break;
            case 2:
                if (nameplateFragment != null) {
                    nameplateFragment.notifyDataSetChanged();
                }
                break;
            case 3:
                if (tailLightFragment != null) {
                    tailLightFragment.notifyDataSetChanged();
                }
                break;
            default:
        }
    }

    @Override
    public void buyDecorationFailed(int code, String msg) {
        // 余额不足
        if (code == 403) {
            // For currency 1 this offers recharging; for other currencies showRechargeDialog only
            // toasts. Any other code shows the server message.
            showRechargeDialog();
        } else {
            toast(msg);
        }
    }

    @Override
    public void buyDecorationSuccess(Decoration decoration) {
        // Refresh the visible page, then request wallet info for the logged-in uid in the current
        // currency so the balance can update.
        refreshCurrentFragment();
        CoreEventBus.getCoreInstance(IPayCore.class)
                .getWalletInfo(CoreEventBus.getCoreInstance(IAuthCore.class)
                        .getCurrentUid(), currencyType);
        // A non-null result offers to use the decoration at once through UseDecorationListener; a
        // null result skips the prompt.
        if (decoration != null) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            String title = getString(R.string.notice_title);
            String message1 = "购买成功\n赶紧换上装扮试试看吧~";
            dialog.showConfirm(title, message1, true, new UseDecorationListener(this, decoration));
        }
    }

    @Override
    public void changeDecorationStateFailed(String msg) {
        toast(msg);
    }

    @Override
    public void changeDecorationStateSuccess(UserInfo userInfo, int state) {
        // State 0 means the decoration is now in use; any other state means its use was cancelled.
        toast(state == 0 ? "已使用" : "已取消使用");
        //更新UserInfoCache
        UserInfoCacheManager.getInstance().updateUserInfo(userInfo);
        //更新房间用户装扮
        MicUserManager.getInstance().updateQueueUserInfo(userInfo);
        // Runs after both caches take the new user info.
        refreshCurrentFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_my_dress:
                // Opens only once the user info has loaded.
                if (userInfo != null) {
                    MyDecorationsActivity.start(this);
                }
                break;
            case R.id.tv_gold:
                // The balance opens the charge screen only for currency 1.
                if (currencyType == 1) {
                    ChargeActivity.start(this);
                }
                break;
            case R.id.tv_car:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_heard_wear:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_taillight:
                viewPager.setCurrentItem(2);
                break;
            case R.id.tv_name_plate:
                viewPager.setCurrentItem(3);
                break;
            case R.id.tv_buy:
                showBuyConfirm();
                break;
            case R.id.send:
                // Gift mode (action 2) confirms a gift to the loaded user directly; otherwise the
                // friend picker opens with the selected decoration and the hall-room flag, if a
                // decoration is selected.
                if (action == 2) {
                    showSendConfirm();
                } else {
                    if (selectedDecoration != null) {
                        SearchFriendActivity.start(this, selectedDecoration, isInHallRoom);
                    }
                }
                break;
        }
    }

    /**
     * 播放SVGA动画
     *
     * @param url 下载路径
     */
    final void playSvga(String url) {
        // stopAnimation(true) stops the running animation and clears it; the new file is loaded
        // and its result handed to ShoppingMallSvgaCallback.
        if (svgaImageView != null) {
            svgaImageView.stopAnimation(true);
        }
        SvgaManager.getInstance().load(url, new ShoppingMallSvgaCallback(this));
    }

    /**
     * 更新头占位
     *
     * @param index 当前展示索引 0/1 车和头饰
     */
    final void updateTabs(int index) {
        // Set first because refreshCurrentFragment reads it to pick the page to refresh.
        currentTab = index;
        // Both tabs are reset to the unselected style, and the switch then restyles only the
        // chosen one.
        carText.setBackground(null);
        headWearText.setBackground(null);

        carText.setTextColor(getResources().getColor(R.color.FFFFFF80));
        headWearText.setTextColor(getResources().getColor(R.color.FFFFFF80));

        carText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        headWearText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        switch (index) {
            case 0:
                preView.showHeadWearInfo(userInfo);
                carText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                carText.setBackgroundResource(R.drawable.bg_shop_mall_top_tab);
                // carFragment must already exist; it does once initData has run, because the page
                // listener is only added there.
                selectedDecoration = carFragment.getSelectedDecoration();
                carText.setTextColor(getResources().getColor(com.hi.papa.views.R.color.app_color_white));
                break;
            case 1:
                headWearText.setTextColor(getResources().getColor(com.hi.papa.views.R.color.app_color_white));
                preView.showHeadWearInfo(userInfo);
                headWearText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                headWearText.setBackgroundResource(R.drawable.bg_shop_mall_top_tab);
                selectedDecoration = headWearFragment.getSelectedDecoration();
                // The head-wear URL is previewed only when that page has a selection; the car page
                // shows only the user's head-wear info.
                if (selectedDecoration != null) {
                    preView.setHeadWearUrl(selectedDecoration.svgaUrl);
                }
                break;
            // Indexes above 1 leave both tabs unselected and keep the previous selectedDecoration.
            default:
                break;
        }
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        myDressText = findViewById(R.id.tv_my_dress);
        unreadText = findViewById(R.id.tv_unread);

        carText = findViewById(R.id.tv_car);
        headWearText = findViewById(R.id.tv_heard_wear);

        viewPager = findViewById(R.id.view_pager);
        goldText = findViewById(R.id.tv_gold);
        sendText = findViewById(R.id.send);
        buyText = findViewById(R.id.tv_buy);
        svgaImageView = findViewById(R.id.svga_image_view);
        preView = findViewById(R.id.preview);
        titleText = findViewById(androidx.media.R.id.title);
        backButton.setOnClickListener(this);
        myDressText.setOnClickListener(this);
        goldText.setOnClickListener(this);
        buyText.setOnClickListener(this);
        sendText.setOnClickListener(this);
        carText.setOnClickListener(this);
        headWearText.setOnClickListener(this);
        // Gift mode hides my-dress and buy, so send stays as the action; this relies on onCreate
        // reading action before calling initViews.
        if (action == 2) {
            myDressText.setVisibility(View.GONE);
            buyText.setVisibility(View.GONE);
        }
        // Shows the cached wallet at once; onResume then requests fresh wallet info.
        WalletInfo walletInfo = CoreEventBus.getCoreInstance(IPayCore.class).getCurrentWalletInfo();
        if (walletInfo != null) {
            this.walletInfo = walletInfo;
            goldText.setText(goldFormat.format(walletInfo.getGoldNum()));
        }
    }

    @CoreEvent(coreClientClass = IPayCoreClient.class)
    public void onWalletInfoUpdate(WalletInfo walletInfo) {
        // Null events are ignored, so the previous balance stays on screen.
        if (walletInfo != null) {
            this.walletInfo = walletInfo;
            goldText.setText(goldFormat.format(walletInfo.getGoldNum()));
        }
    }

    @CoreEvent(coreClientClass = IPayCoreClient.class)
    public void onGetWalletInfo(WalletInfo walletInfo) {
        // Handled the same way as onWalletInfoUpdate: a non-null wallet replaces walletInfo and
        // the shown balance.
        if (walletInfo != null) {
            this.walletInfo = walletInfo;
            goldText.setText(goldFormat.format(walletInfo.getGoldNum()));
        }
    }


    /**
     * 购买确认弹框
     */
    private void showBuyConfirm() {
        Decoration decoration = selectedDecoration;
        if (decoration == null) {
            return;
        }
        // Only a non-1 currency is blocked here when the price exceeds the balance. For currency 1
        // the dialog still opens, and a 403 from the purchase leads to recharging. Example: price
        // 50, balance 30, currency 2 gives a toast and no dialog. With no wallet info yet, there
        // is no check.
        if (walletInfo != null && decoration.goldNum > walletInfo.goldNum) {
            if (currencyType != 1) {
                com.blankj.utilcode.util.ToastUtils.showShort("心心余额不足");
                return;
            }
        }
        ConfirmDialog dialog = new ConfirmDialog(this);
        String title = getString(R.string.notice_title);
        String message1 = "您是否确认购买" + decoration.name;
        // Price line: amount, the currency name (音磁 for currency 1, 心心 otherwise), then the value
        // of getDays.
        String goldNum = "金额：" + decoration.goldNum + ((currencyType == 1) ? "音磁" : "心心") + "/" + decoration.getDays();
        String button1 = "取消";
        String button2 = "购买";
        dialog.showDetailDialog(title, message1, goldNum, button1, button2, true, new BuyDecorationListener(this, decoration));
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        // Only an update for the same uid as the loaded userInfo replaces it, so nothing is
        // adopted while userInfo is still null. Both fragments are refreshed in either case once
        // they exist.
        if (userInfo == null) {
            return;
        }
        if (this.userInfo != null && this.userInfo.getUid() == userInfo.getUid()) {
            this.userInfo = userInfo;
            if (this.userInfo.ornamentsId > 0) {
                TextUtils.isEmpty(this.userInfo.ornamentsUrl);
            }
        }
        // Both fragments are checked because this event can arrive before initData has created
        // them.
        if (carFragment != null && headWearFragment != null) {
            carFragment.notifyDataSetChanged();
            headWearFragment.notifyDataSetChanged();
        }
    }

    @Override
    public void requestUserInfoSuccess(UserInfo userInfo) {
        // A null response keeps the existing userInfo and preview.
        if (userInfo != null) {
            this.userInfo = userInfo;
            preView.showHeadWearInfo(userInfo);
        }
    }

    @Override
    public void sendDecorationSuccess(UserInfo userInfo) {
        // The toast names the recipient; the wallet is then reloaded for the current currency.
        toast(getString(R.string.send_success, userInfo.getNick()));
        CoreEventBus.getCoreInstance(IPayCore.class)
                .getWalletInfo(CoreEventBus.getCoreInstance(IAuthCore.class)
                        .getCurrentUid(), currencyType);
    }

    @Override
    public void sendDecorationFailed(int resultCode, String desc) {
        // Code 403 is handled as in buyDecorationFailed; other codes show the description.
        if (resultCode == 403) {
            showRechargeDialog();
        } else {
            toast(desc);
        }
    }

    @Override
    public void showErrorInfo(int code, String msg) {
        // Null or empty messages produce no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_mall);
        // Extras are read before initViews and initData, which depend on action and currencyType.
        // Missing extras default to user 0, action 1 and currency 0, which the code treats like
        // any non-1 currency.
        currentUserId = getIntent().getLongExtra("currentUserId", 0);
        sendRoomMessage = getIntent().getBooleanExtra("sendRoomMessage", false);
        action = getIntent().getIntExtra("action", 1);
        currencyType = getIntent().getIntExtra("CURRENCY_TYPE", 0);
        // start writes only currentUserId, action and CURRENCY_TYPE, so decorationType,
        // sendRoomMessage and the hall-room flag keep their defaults when the screen is opened
        // through it.
        decorationType = getIntent().getIntExtra("decorationType", 1);
        isInHallRoom = getIntent().getBooleanExtra("is_in_hall_room_bundle_key", false);
        initViews();
        initData();
    }

    public static void start(Context context, long currentUserId, int action, int currencyType) {
        Intent intent = new Intent(context, ShoppingMallActivity.class);
        intent.putExtra("currentUserId", currentUserId);
        intent.putExtra("action", action);
        intent.putExtra("CURRENCY_TYPE", currencyType);
        context.startActivity(intent);
    }

    private CarFragment carFragment;
    private HeadWearFragment headWearFragment;
    private TailLightFragment tailLightFragment;
    private NameplateFragment nameplateFragment;

    private int decorationType;

    @Override
    protected void onResume() {
        super.onResume();
        // The wallet is requested on every resume, so returning from the charge screen asks for a
        // fresh balance.
        CoreEventBus.getCoreInstance(IPayCore.class)
                .getWalletInfo(CoreEventBus.getCoreInstance(IAuthCore.class)
                        .getCurrentUid(), currencyType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // currencyType is static and outlives this instance; it is reset to 1 on destroy, and the
        // next onCreate reads it from the intent again.
        currencyType = 1;
    }

    @Override
    protected void onReceiveChatRoomEvent(RoomEvent event) {
        super.onReceiveChatRoomEvent(event);
        // Event 79 shows the unread badge and 80 hides it; event 0, any other code and null events
        // leave the badge unchanged.
        if (event != null && event.getEvent() != 0) {
            if (event.getEvent() == 79) {
                unreadText.setVisibility(View.VISIBLE);
            } else if (event.getEvent() == 80) {
                unreadText.setVisibility(View.GONE);
            }
        }
    }
}
