/*
 * Lets the user browse owned decorations on a car page and a headwear page, preview the chosen
 * one, and buy it, put it into use or cancel its use through the presenter. Both fragments report
 * selections through one shared callback. The pager listener records currentTab and takes the
 * selected decoration from the visible fragment, and the action buttons act on that single
 * decoration field. Presenter results come back through the view methods, which toast, update the
 * user caches and redraw the visible page. The gold balance is read from the pay core at start and
 * then refreshed by wallet events.
 */
package com.hi.cat.market.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import com.hi.cat.market.fragment.CarFragment;
import com.hi.cat.market.fragment.HeadWearFragment;
import com.hi.cat.market.widget.UserNamePlatePreView;
import com.hi.cat.ui.pay.ChargeActivity;
import com.hi.cat.utils.ToastUtils;
import com.hi.papa.views.R;
import com.hi.views.svga.SvgaManager;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.MicUserManager;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.manager.UserInfoCacheManager;
import com.hi.xchat_core.market.bean.Decoration;
import com.hi.xchat_core.market.presenter.MyDecorationsPresent;
import com.hi.xchat_core.market.view.MyDecorationsView;
import com.hi.xchat_core.pay.IPayCore;
import com.hi.xchat_core.pay.IPayCoreClient;
import com.hi.xchat_core.pay.bean.WalletInfo;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.opensource.svgaplayer.SVGAImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@CreatePresenter(MyDecorationsPresent.class)
public class MyDecorationsActivity extends BaseMvpActivity<MyDecorationsView,
        MyDecorationsPresent> implements MyDecorationsView, View.OnClickListener {

    private TextView useDisableText;
    private ImageView backButton;
    private TextView rightButton;
    private TextView carTab;
    private TextView goldText;
    private TextView headWearTab;
    UserNamePlatePreView namePlatePreview;
    private ViewPager viewPager;
    TextView actionUse;
    private TextView actionCancelUse;
    SVGAImageView svgaImageView;
    private UserInfo userInfo;
    private WalletInfo walletInfo;
    /**
     * The pattern "0" shows gold with no fraction digits; for example, a value of 1234.6 is shown
     * as 1235.
     */
    private DecimalFormat goldFormat = new DecimalFormat("0");
    /**
     * Index of the visible page: 0 is the car page and 1 the headwear page, matching the order of
     * the fragment list.
     */
    int currentTab = 0;
    List<Fragment> fragments = new ArrayList<>();
    private CarFragment carFragment;
    private HeadWearFragment headWearFragment;

    /**
     * Shared by both fragments, so a selection in either page replaces the single
     * current decoration.
     */
    private DecorationCallback fragmentCallback = new MyDecorationsDecorationListener(this);
    /**
     * Target of the buy, use and cancel-use buttons, also written by updateSelection and
     * updateTabs.
     */
    Decoration decoration;

    private void cancelUse() {
        // Does nothing while no decoration is selected.
        if (decoration == null) return;
        getPresenter().cancelUseDecoration(decoration.id);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.bbs_back_room);
        rightButton = (TextView) findViewById(R.id.tv_right);
        carTab = (TextView) findViewById(com.online.rapworld.R.id.tv_car);
        goldText = (TextView) findViewById(com.online.rapworld.R.id.tv_gold);
        headWearTab = (TextView) findViewById(com.online.rapworld.R.id.tv_heard_wear);
        namePlatePreview = (UserNamePlatePreView) findViewById(com.online.rapworld.R.id.preview);
        viewPager = (ViewPager) findViewById(com.online.rapworld.R.id.view_pager);
        useDisableText = (TextView) findViewById(com.online.rapworld.R.id.use_disable);
        actionUse = (TextView) findViewById(com.online.rapworld.R.id.action_use);
        actionCancelUse = (TextView) findViewById(com.online.rapworld.R.id.action_cancel_use);
        svgaImageView = (SVGAImageView) findViewById(com.online.rapworld.R.id.svga_image_view);

        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        carTab.setOnClickListener(this);
        headWearTab.setOnClickListener(this);
        goldText.setOnClickListener(this);
        actionUse.setOnClickListener(this);
        useDisableText.setOnClickListener(this);
        actionCancelUse.setOnClickListener(this);

        // If the cached wallet is not yet available, the gold text stays as laid out until a
        // wallet event arrives.
        WalletInfo walletInfo = CoreEventBus.getCoreInstance(IPayCore.class).getCurrentWalletInfo();
        if (walletInfo != null) {
            this.walletInfo = walletInfo;
            goldText.setText(goldFormat.format(walletInfo.getGoldNum()));
        }
    }

    private void initData() {
        // Both pages are created with the same type argument 6 and receive the shared callback
        // before the adapter attaches them.
        carFragment = CarFragment.newInstanceByType(6);
        headWearFragment = HeadWearFragment.newInstanceByType(6);

        carFragment.setListener(fragmentCallback);
        headWearFragment.setListener(fragmentCallback);
        fragments.add(carFragment);
        fragments.add(headWearFragment);

        viewPager.setAdapter(new FragmentVPAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                updateTabs(position);
            }
        });
        // A limit of 4 is above the two pages, so switching tabs keeps both pages alive.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0);
        // Starts with no selection, so all three action buttons stay hidden until a fragment
        // reports one.
        updateSelection(null);
        // The result arrives in requestUserInfoSuccess and feeds the name plate preview.
        getPresenter().getUserInfo(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid());
    }

    /**
     * Confirming the dialog opens the recharge screen.
     */
    private void showNoticeDialog() {
        ConfirmDialog mNoticeDialog = new ConfirmDialog(this);
        mNoticeDialog.showDialog(getString(com.online.rapworld.R.string.notice_title),
                getString(com.online.rapworld.R.string.notice_recharge),
                true,
                new ConfirmDialog.ConfirmClickListener() {
                    @Override
                    public void onConfirmClicked(View view) {
                        ChargeActivity.start(MyDecorationsActivity.this);
                    }
                }, com.online.rapworld.R.string.recharge);
    }

    /**
     * Only the visible page is redrawn; the other page keeps its current display.
     */
    private void refreshFragments() {
        switch (currentTab) {
            case 0:
                if (carFragment != null) carFragment.notifyDataSetChanged();
                break;
            case 1:
                if (headWearFragment != null) headWearFragment.notifyDataSetChanged();
                break;
        }
    }

    private void useDecoration() {
        // Does nothing while no decoration is selected; the result returns through
        // changeDecorationStateSuccess or changeDecorationStateFailed.
        if (decoration == null) return;
        getPresenter().useDecoration(decoration.id);
    }

    @Override
    public void buyDecorationFailed(int code, String msg) {
        // Code 403 shows the recharge dialog and redraws the visible page instead of showing a
        // toast; any other code shows the server message as a toast.
        if (code != 403) {
            toast(msg);
        } else {
            showNoticeDialog();
            refreshFragments();
        }
    }

    @Override
    public void buyDecorationSuccess(Decoration decoration) {
        refreshFragments();
        // Requests a fresh wallet from the server so the gold text reflects the purchase once the
        // wallet event arrives.
        CoreEventBus.getCoreInstance(IPayCore.class)
                .getWalletInfo(
                        CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid(),
                        1);

        if (currentTab == 0 && carFragment != null) {
            carFragment.notifyDataSetChanged();
        } else if (currentTab == 1 && headWearFragment != null) {
            headWearFragment.notifyDataSetChanged();
        }

        // For a non-null purchase, offers a dialog whose confirm button is handled by
        // DecorationUseDialogListener for that decoration.
        if (decoration != null) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.showDialog(getString(com.online.rapworld.R.string.notice_title), "续费成功",
                    true, new DecorationUseDialogListener(this, decoration), com.online.rapworld.R.string.use_now);
        }
    }

    @Override
    public void changeDecorationStateFailed(String message) {
        toast(message);
    }

    @Override
    public void changeDecorationStateSuccess(final UserInfo userInfo, int decorationType) {
        // A type of 0 is reported as now in use; any other value is reported as cancelled.
        toast(decorationType == 0 ? "已使用" : "已取消使用");
        this.userInfo = userInfo;
        // Pushes the new user info into the user cache and the mic queue so other screens see the
        // changed decoration.
        UserInfoCacheManager.getInstance().updateUserInfo(userInfo);
        MicUserManager.getInstance().updateQueueUserInfo(userInfo);
        refreshFragments();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.online.rapworld.R.id.tv_name_plate:
                viewPager.setCurrentItem(3);
                break;
            case com.online.rapworld.R.id.tv_taillight:
                viewPager.setCurrentItem(2);
                break;
            case R.id.bbs_back_room:
                finish();
                break;
            case R.id.tv_right:
                /**
                 * 购物记录
                 */
                DecorationRecordsActivity.start(this);
                break;
            case com.online.rapworld.R.id.tv_gold:
                /**
                 * 充值
                 */
                ChargeActivity.start(this);
                break;
            case com.online.rapworld.R.id.tv_heard_wear:
                viewPager.setCurrentItem(1);
                break;
            case com.online.rapworld.R.id.tv_car:
                viewPager.setCurrentItem(0);
                break;
            case com.online.rapworld.R.id.use_disable:
                // Passes the current decoration straight to the presenter; the result returns
                // through buyDecorationSuccess or buyDecorationFailed.
                getPresenter().buyDecoration(decoration);
                break;
            case com.online.rapworld.R.id.action_use:
                useDecoration();
                break;
            case com.online.rapworld.R.id.action_cancel_use:
                cancelUse();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.online.rapworld.R.layout.activity_my_decorations);
        initViews();
        initData();
        // Marks the expiring-decoration notice as read when the screen opens.
        IMNetEaseManager.get().noticeDecorationToExpireRead();
        // Asks the server for the latest wallet; the answer arrives in onGetWalletInfo.
        CoreEventBus.getCoreInstance(IPayCore.class)
                .getWalletInfo(
                        CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid(),
                        1);
    }

    /**
     * 获取钱包信息的回调
     *
     * @param walletInfo 钱包信息
     */
    @CoreEvent(coreClientClass = IPayCoreClient.class)
    public void onGetWalletInfo(WalletInfo walletInfo) {
        // A null wallet is ignored, and the last shown balance stays.
        if (walletInfo != null) {
            this.walletInfo = walletInfo;
            goldText.setText(goldFormat.format(walletInfo.getGoldNum()));
        }
    }

    /**
     * 房间事件
     *
     * @param event event
     */
    @Override
    protected void onReceiveChatRoomEvent(RoomEvent event) {
        super.onReceiveChatRoomEvent(event);
        // A null event or event code 0 is ignored. Code 82 redraws both pages, but only when both
        // fragments exist.
        if (event == null || event.getEvent() == 0) return;
        switch (event.getEvent()) {
            case 82:
                if (carFragment != null && headWearFragment != null) {
                    carFragment.notifyDataSetChanged();
                    headWearFragment.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 钱包信息更新的回调
     *
     * @param walletInfo walletInfo
     */
    @CoreEvent(coreClientClass = IPayCoreClient.class)
    public void onWalletInfoUpdate(WalletInfo walletInfo) {
        if (walletInfo != null) {
            this.walletInfo = walletInfo;
            goldText.setText(goldFormat.format(walletInfo.getGoldNum()));
        }
    }

    @Override
    public void requestUserInfoSuccess(UserInfo userInfo) {
        // A null result keeps the previous userInfo and leaves the preview unchanged.
        if (userInfo != null) {
            this.userInfo = userInfo;
            namePlatePreview.showHeadWearInfo(userInfo);
        }
    }

    @Override
    public void showErrorInfo(int code, String msg) {
        // An empty or null message produces no toast.
        if (!TextUtils.isEmpty(msg))
            ToastUtils.showToast(msg);
    }

    /**
     * Stops and clears any running animation before loading the new one; the loaded result is
     * handed to MyDecorationsSvgaCallback.
     */
    final void playSvga(String url) {
        if (svgaImageView != null)
            svgaImageView.stopAnimation(true);

        SvgaManager.getInstance().loadSvga(url, new MyDecorationsSvgaCallback(this));
    }

    /**
     * Resets both tabs to the faded colour, normal weight and no background, then highlights the
     * tab at position and resets the preview to the user's own headwear. It takes decoration from
     * that page's fragment. The headwear page also previews the selected item's svgaUrl. Because
     * it assigns decoration directly rather than through updateSelection, button visibility stays
     * as it was last set.
     */
    final void updateTabs(int position) {
        carTab.setBackground(null);
        headWearTab.setBackground(null);
        carTab.setTextColor(getResources().getColor(com.online.rapworld.R.color.FFFFFF80));
        headWearTab.setTextColor(getResources().getColor(com.online.rapworld.R.color.FFFFFF80));
        carTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        headWearTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        switch (position) {
            case 0:
                namePlatePreview.showHeadWearInfo(userInfo);
                carTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                carTab.setBackgroundResource(com.online.rapworld.R.drawable.bg_shop_mall_top_tab);
                decoration = carFragment.getSelectedDecoration();
                carTab.setTextColor(getResources().getColor(R.color.app_color_white));

                break;
            case 1:
                headWearTab.setTextColor(getResources().getColor(R.color.app_color_white));
                namePlatePreview.showHeadWearInfo(userInfo);
                headWearTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                headWearTab.setBackgroundResource(com.online.rapworld.R.drawable.bg_shop_mall_top_tab);
                decoration = headWearFragment.getSelectedDecoration();
                if (decoration != null) {
                    namePlatePreview.setHeadWearUrl(decoration.svgaUrl);
                }
                break;
        }
    }

    /**
     * Starts the screen from any Context without extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyDecorationsActivity.class));
    }

    /**
     * Sets the current decoration and the action buttons. Null hides all three buttons. Otherwise
     * the buy text is shown with exactly one of use or cancel-use: a decoration already in use
     * shows cancel-use, and one not in use shows use.
     */
    void updateSelection(Decoration decoration) {
        this.decoration = decoration;
        if (decoration == null) {
            useDisableText.setVisibility(View.GONE);
            actionUse.setVisibility(View.GONE);
            actionCancelUse.setVisibility(View.GONE);
            return;
        }
        useDisableText.setVisibility(View.VISIBLE);
        if (decoration.isInUse()) {
            actionUse.setVisibility(View.GONE);
            actionCancelUse.setVisibility(View.VISIBLE);
        } else {
            actionUse.setVisibility(View.VISIBLE);
            actionCancelUse.setVisibility(View.GONE);
        }
    }
}
