/*
 * Runs the treasure-box opening screen. It shows one or two box pages in a ViewPager, tracks
 * regular and diamond key counts plus gold, and sends open requests through
 * OpenBoxLotteryPresenter. An open click must pass a fast-click check, an animation check and a
 * result-dismiss check. It then goes through checkKeyEnough and openBox2, which starts the opening
 * SVGA unless effectEnabled is on and locks page switching. Results arrive in openBoxSuccess: with
 * effects on they are shown at once, otherwise SvgaPlayCallback calls handleSummonState from frame
 * 220 of each loop to show, replay or abandon the result. Page switching unlocks again when a
 * result shows with effects on, when a summon fails or stops, or when SummonSuccessCallback
 * reports a dismissal.
 */
package com.hi.cat.avroom.treasurebox;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.hi.cat.avroom.widget.SummonSuccessView;
import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.common.widget.VPSwitchControl;
import com.hi.cat.home.adapter.FragmentVPAdapter;
import com.hi.cat.home.fragment.OpenBoxPage;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.libcommon.event.RxBus;
import com.hi.cat.ui.pay.ChargeActivity;
import com.hi.cat.utils.AppContextHolder;
import com.hi.cat.utils.AppVersionUtil;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.ScreenUtils;
import com.hi.cat.utils.StatusBarUtils;
import com.hi.cat.utils.SvgaUtils;
import com.hi.cat.utils.ViewAnimUtils;
import com.hi.views.svga.BaseSvga;
import com.hi.xchat_core.lottry.OpenBoxLotteryPresenter;
import com.hi.xchat_core.lottry.OpenBoxLotteryView;
import com.hi.xchat_core.pay.IPayCore;
import com.hi.xchat_core.room.bean.AnnouncementBean;
import com.hi.xchat_core.room.bean.KeyInfo;
import com.hi.xchat_core.room.bean.OpenBoxResult;
import com.hi.xchat_core.utils.UserUtils;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;
import com.to.aboomy.banner.IndicatorView;
import com.to.aboomy.banner.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 开宝箱抽奖
 */
@CreatePresenter(OpenBoxLotteryPresenter.class)
public class OpenBoxLotteryActivity extends BaseMvpActivity<OpenBoxLotteryView, OpenBoxLotteryPresenter>
        implements OpenBoxLotteryView, View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Result overlay; while it is visible, open clicks and the top area dismiss it instead of
     * doing their normal action.
     */
    private SummonSuccessView summonSuccessView;
    /**
     * Package-private so the SVGA and overlay callbacks can lock and unlock page switching.
     */
    VPSwitchControl viewPager;// ViewPager
    private FragmentVPAdapter pageAdapter;// 适配器
    private IndicatorView indicator;//指示器
    private BaseSvga startSvga;//开宝箱背景动画
    /**
     * Package-private because SvgaPlayCallback hides it when playback finishes.
     */
    BaseSvga playSvga;//开宝箱动画

    /**
     * Last known gold balance, set only by updateGold; on the official channel checkKeyEnough
     * compares it with key price times open count.
     */
    private double goldNum;

    /**
     * Pulse animations of the three open buttons, kept so onDestroy can cancel them; each click
     * replaces the stored reference.
     */
    private AnimatorSet oneAnimator;
    private AnimatorSet tenAnimator;
    private AnimatorSet hundredAnimator;
    /**
     * Fade animators of the result overlay, also cancelled in onDestroy.
     */
    private ObjectAnimator hideAnimator;
    private ObjectAnimator showAnimator;

    /**
     * Latest successful result, stored so handleSummonState can show it once the opening animation
     * reaches its trigger frame.
     */
    private OpenBoxResult openBoxResult;

    @Override
    protected boolean showGlobalNotice() {
        return false;
    }

    @Override
    protected boolean isHiddenSendGiftGlobalNotice() {
        return true;
    }

    private BuyKeyDialog buyKeyDialog;

    private View topEmpty;

    private TextView goldText;//显示金币

    // 显示钥匙数量
    private TextView keyText;
    private ImageView keyIcon;
    // 排行榜
    private ImageView rankingIcon;
    // 开一个盲盒
    private FrameLayout openOneLayout;
    // 开十个盲盒
    private FrameLayout openTenLayout;
    // 开百个盲盒
    private FrameLayout openHundredLayout;
    // 中奖记录
    private ImageView prizeRecordIcon;
    // 速度切换
    private Switch effectSwitch;
    // 本期奖池
    private ImageView lotteryPoolIcon;
    // 跑马灯
    private LinearLayout noticeLayout;
    private TextView noticeText;

    boolean effectEnabled = false;// 是否开启显示中奖效果
    private int selectType = 0;//1 钻石宝箱，其他为普通宝箱
    private int openBoxNum = 1;
    private int keyNum = 0;
    private int diamondKeyNum = 0;
    private int keyPrice = 0;
    private int diamondKeyPrice = 0;
    /**
     * True only when the app channel is "official"; it makes a key shortage post a no-balance
     * event instead of opening the buy dialog.
     */
    private boolean isOfficial = false;

    /**
     * Latch written by SvgaPlayCallback so handleSummonState runs once per animation loop;
     * volatile because it is shared with that callback.
     */
    volatile boolean keyDrawing = false;
    /**
     * Re-entry guard for handleSummonState, cleared at its end.
     */
    private volatile boolean handlingSummon = false;

    /**
     * Casts the fragment at the current pager item; every page built in setupViewPager is an
     * OpenBoxPage, and all level lookups here go through this method.
     */
    private OpenBoxPage currentPage() {
        return (OpenBoxPage) pageAdapter.getFragments().get(viewPager.getCurrentItem());
    }

    /**
     * Attaches the SVGA and overlay callbacks, then asks for the announcement and the key info;
     * the replies arrive in getAnnouncementSuccess and requestKeySuccess.
     */
    private void initData() {
        // Putting the constant first avoids a NullPointerException if the channel is null.
        if ("official".equals(AppVersionUtil.getChannel())) {
            isOfficial = true;
        }
        playSvga.setCallback(new SvgaPlayCallback(this));
        summonSuccessView.setSummonSuccessClick(new SummonSuccessCallback(this));
        // 公告
        getPresenter().getAnnouncement();
        // 钥匙
        getPresenter().requestKey(UserUtils.getUserUid(), 1, true);
    }

    /**
     * 是否正在隐藏中奖效果
     */
    private boolean hideSummonSuccess() {
        // Fades out over 250 ms and sets GONE after the same delay, so the overlay stops taking
        // touches when the fade ends; true tells callers the click was used to dismiss it.
        if (summonSuccessView.getVisibility() == View.VISIBLE) {
            hideAnimator = ViewAnimUtils.fadeOut(summonSuccessView, 250);
            summonSuccessView.postDelayed(() ->
                    summonSuccessView.setVisibility(View.GONE), 250
            );
            return true;
        }
        return false;
    }

    // ===== UI setup =====

    private void bindViews() {
        topEmpty = findViewById(R.id.top_empty);
        goldText = findViewById(R.id.tv_gold);
        keyText = findViewById(R.id.tv_key);
        keyIcon = findViewById(R.id.iv_key);
        rankingIcon = findViewById(R.id.iv_ranking);
        openOneLayout = findViewById(R.id.fl_open_one);
        openTenLayout = findViewById(R.id.fl_open_ten);
        openHundredLayout = findViewById(R.id.fl_open_hundred);
        prizeRecordIcon = findViewById(R.id.iv_prize_record);
        effectSwitch = findViewById(R.id.switch_effect);
        noticeLayout = findViewById(R.id.ll_notice);
        noticeText = findViewById(R.id.tv_notice);
        lotteryPoolIcon = findViewById(R.id.iv_lottery_pool);
        summonSuccessView = findViewById(R.id.summon_success);
        viewPager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.indicator);
        startSvga = findViewById(R.id.svga_start);
        playSvga = findViewById(R.id.svga_play);

        topEmpty.setOnClickListener(this);
        goldText.setOnClickListener(this);
        keyText.setOnClickListener(this);
        keyIcon.setOnClickListener(this);
        rankingIcon.setOnClickListener(this);
        openOneLayout.setOnClickListener(this);
        openTenLayout.setOnClickListener(this);
        openHundredLayout.setOnClickListener(this);
        prizeRecordIcon.setOnClickListener(this);
        lotteryPoolIcon.setOnClickListener(this);
        effectSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            effectEnabled = isChecked;
        });

        // ViewPager setup
        setupViewPager();
        // 初始化动画
        SvgaUtils.loadFromName(startSvga, "box_lottery_bg_star.svga");
    }


    /**
     * A negative page margin and the scale transformer let neighbouring pages show at the edges.
     * When openBoxNum is 2 it builds a level 1 and a level 2 page. Any other value builds one
     * page: level 2 when selectType is 1, otherwise level 1. For example, openBoxNum 2 with
     * selectType 1 gives two pages with the diamond page selected.
     */
    private void setupViewPager() {
        viewPager.setPageMargin(-DpUtils.dp2px(40f));
        viewPager.setPageTransformer(true, new ScaleInTransformer(1.2f));
        viewPager.setOffscreenPageLimit(2);
        List<Fragment> fragments = new ArrayList<>();

        if (openBoxNum == 2) {
            fragments.add(OpenBoxPage.newInstance(1));
            fragments.add(OpenBoxPage.newInstance(2));
        } else {
            fragments.add(OpenBoxPage.newInstance(selectType == 1 ? 2 : 1));
        }
        pageAdapter = new FragmentVPAdapter(getSupportFragmentManager(), fragments);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(pageAdapter);

        indicator.setIndicatorRatio(1f).setIndicatorRadius(3f).setIndicatorSelectedRatio(2f).setIndicatorSelectedRadius(3f);
        indicator.setIndicatorStyle(3);
        indicator.setIndicatorSelectorColor(Color.parseColor("#21F2EE"));
        indicator.setIndicatorColor(Color.parseColor("#2D70B7"));
        // The indicator count is openBoxNum capped at 2, and the indicator is hidden when there is
        // only one page.
        int size = Math.min(openBoxNum, 2);
        indicator.initIndicatorCount(size);
        if (fragments.size() <= 1) {
            indicator.setVisibility(View.GONE);
        }
        viewPager.setCurrentItem(selectType == 1 ? 1 : 0);
    }

    /**
     * 是否正在隐藏中奖效果
     */
    private boolean interceptSummonDismiss() {
        // 沉浸抽卡模式不允许dismiss
        if (effectEnabled) {
            // With effects on, the overlay stays up and the click goes on to open boxes.
            return false;
        }
        // Otherwise a visible overlay is faded out and this click goes no further.
        return hideSummonSuccess();
    }


    /**
     * 隐藏中间项
     */
    private void dismissSummonSuccess() {
        hideSummonSuccess();
    }


    /**
     * Returns early while the activity is finishing or a dialog is already showing. Price, default
     * option and level come from the current page: level 1 gives the key price, option 0 and level
     * 1, and any other level gives the diamond price, option 1 and level 2. Exceptions are caught
     * and printed.
     */
    private void showBuyKeyDialog() {
        try {
            if (isFinishing()) return;
            if (buyKeyDialog != null && buyKeyDialog.isShowing()) return;
            buyKeyDialog = null;
            int price = currentPage().getLevel() == 1
                    ? keyPrice : diamondKeyPrice;
            int defaultSelect = currentPage().getLevel() == 1
                    ? 0
                    : 1;
            int level = currentPage().getLevel() == 1
                    ? 1
                    : 2;
            // The callback reads the page level again when it fires, so bought keys go to
            // whichever page is current then; the gold balance is refreshed too.
            buyKeyDialog = new BuyKeyDialog(this, price, defaultSelect, level).setListener(info -> {
                keyText.setText(String.valueOf(info.getKeyNum()));
                if (currentPage().getLevel() == 1) {
                    keyNum = info.getKeyNum();
                } else {
                    diamondKeyNum = info.getKeyNum();
                }
                updateGold(info.getGoldNum());
            });
            buyKeyDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 开宝箱成功
     *
     * @param openBoxResult ：返回值
     * @param level:1=宝箱，2=钻石
     */
    @Override
    public void openBoxSuccess(OpenBoxResult openBoxResult, int level) {
        if (!checkActivityValid()) return;
        openBoxSuccess2(openBoxResult, level);
    }

    /**
     * Stores the remaining keys for the reply's level and keeps the result. With effects on, the
     * overlay shows the result and switching unlocks here; with effects off, display waits for
     * handleSummonState. Gold is updated in both cases.
     */
    private void openBoxSuccess2(OpenBoxResult openBoxResult, int level) {
        // The key label always shows the new remaining count, whatever level the reply is for.
        keyText.setText(String.valueOf(openBoxResult.getRemainKeyNum()));
        if (level == 1) {
            keyNum = openBoxResult.getRemainKeyNum();
        } else if (level == 2) {
            diamondKeyNum = openBoxResult.getRemainKeyNum();
        }
        this.openBoxResult = openBoxResult;
        if (effectEnabled) {
            showSummonSuccess();
            summonSuccessView.showResult(this.openBoxResult, effectEnabled, currentPage().getLevel());
            viewPager.setCanSwitch(true);
        }
        updateGold(openBoxResult.getGoldNum());
    }

    @Override
    public void openBoxFail() {
    }

    /**
     * Called from SvgaPlayCallback while the opening animation plays. In state 1 there are three
     * cases. A finished summon shows the stored result, restores the box view and allows page
     * switching only if effects are on. A summon that is still running restarts the opening
     * animation for the current level. A failed summon hides the animation and unlocks paging.
     * State 2 hides the animation and unlocks paging; other states change nothing.
     */
    final void handleSummonState() {
        // Skips when the activity is not valid or a call is already in progress.
        if (!checkActivityValid() || handlingSummon) return;
        handlingSummon = true;
        switch (PrizeAnimator.getInstance().state) {
            case 1:
                // 正在转动中
                if (getPresenter().summonSuccess()) {
                    showSummonSuccess();
                    summonSuccessView.showResult(this.openBoxResult, effectEnabled, currentPage().getLevel());
                    currentPage().showBoxView.setAlpha(1f);
                    viewPager.setCanSwitch(effectEnabled);
                } else if (getPresenter().isSummoning()) {
                    PrizeAnimator.getInstance().playOpenBox(playSvga, currentPage().getLevel());
                } else if (getPresenter().summonFaile()) {
                    playSvga.setVisibility(View.GONE);
                    currentPage().showBoxView.setAlpha(1f);
                    // 允许切换页面
                    viewPager.setCanSwitch(true);
                }
                break;
            case 2:
                // 转盘停止动画
                currentPage().showBoxView.setAlpha(1f);
                playSvga.setVisibility(View.GONE);
                viewPager.setCanSwitch(true);
                break;
        }
        // Reset on every path, since no branch returns early.
        handlingSummon = false;
    }

    /**
     * 显示中间项
     */
    private void showSummonSuccess() {
        // Fades in only from GONE, starting at alpha 0 so the overlay does not flash at full
        // opacity; if it is already visible, only pending animation is cleared.
        if (summonSuccessView == null) return;
        summonSuccessView.clearAnimation();
        if (summonSuccessView.getVisibility() == View.GONE) {
            summonSuccessView.setAlpha(0f);
            summonSuccessView.setVisibility(View.VISIBLE);
            showAnimator = ViewAnimUtils.fadeIn(summonSuccessView, 250);
        }
    }

    /**
     * Stores both key counts and prices; the count and icon shown follow selectType, not the
     * current page, and gold is refreshed.
     */
    @Override
    public void requestKeySuccess(KeyInfo keyInfo) {
        if (!checkActivityValid()) return;
        keyNum = keyInfo.getKeyNum();
        keyPrice = keyInfo.getKeyPrice();
        diamondKeyNum = keyInfo.getDiamondsKeyNum();
        diamondKeyPrice = keyInfo.getDiamondsKeyPrice();
        keyText.setText(String.valueOf(selectType == 1 ? diamondKeyNum : keyNum));
        keyIcon.setImageResource(selectType == 1 ?
                R.drawable.icon_lottery_key_diamond : R.drawable.icon_lottery_key);
        updateGold(keyInfo.getGoldNum());
    }

    @Override
    public void getAnnouncementSuccess(AnnouncementBean announcementBean) {
        // A null announcement leaves the banner unchanged; otherwise isOpen decides its
        // visibility.
        if (announcementBean != null) {
            noticeLayout.setVisibility(announcementBean.isOpen ? View.VISIBLE : View.GONE);
            noticeText.setText(announcementBean.text);
        }
    }


    @Override
    public void error(int code, String message) {
        ToastUtils.showShort(message);
    }

    // ===== Create =====

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_box_lottery);
        StatusBarUtils.setTransparent(this);
        // These keys must match the ones written by start; the defaults are select type 0 and one
        // box.
        selectType = getIntent().getIntExtra("bundle_key_select_type", 0);
        openBoxNum = getIntent().getIntExtra("bundle_key_open_box_num", 1);
        // bindViews must run before initData, which uses the views it finds.
        bindViews();
        initData();
    }

    // ===== Activity lifecycle =====

    @Override
    protected void onDestroy() {
        // Stops the animation and cancels every stored animator, removing their listeners so no
        // callback runs against the destroyed activity, all before the superclass teardown.
        playSvga.stopPlay(true);
        if (oneAnimator != null) {
            oneAnimator.cancel();
            oneAnimator.removeAllListeners();
        }
        if (tenAnimator != null) {
            tenAnimator.cancel();
            tenAnimator.removeAllListeners();
        }
        if (hundredAnimator != null) {
            hundredAnimator.cancel();
            hundredAnimator.removeAllListeners();
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator.removeAllListeners();
        }
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator.removeAllListeners();
        }
        super.onDestroy();
    }

    // ===== ViewPager page change callbacks =====

    @Override
    public void onPageScrollStateChanged(int state) {
        indicator.onPageScrollStateChanged(state);
        // State 0 is the idle state after a swipe settles, so the overlay from the previous page
        // fades out.
        if (state == 0) {
            // 切换的时候将中间项隐藏
            dismissSummonSuccess();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        indicator.onPageSelected(position);
        // Shows the key count and icon for the newly selected page's level; an unknown level shows
        // 0.
        switch (currentPage().getLevel()) {
            case 1://1级
                keyText.setText(String.valueOf(keyNum));
                keyIcon.setImageResource(R.drawable.icon_lottery_key);
                break;
            case 2://2级
                keyText.setText(String.valueOf(diamondKeyNum));
                keyIcon.setImageResource(R.drawable.icon_lottery_key_diamond);
                break;
            default:
                keyText.setText("0");
                break;
        }
    }

    // ===== Summon API calls =====

    private boolean checkKeyEnough(int openCount) {
        // 判断余额是否充足
        boolean isEnouth = true;
        // On the official channel, a shortage needs both too few keys and too little gold for
        // price times count. With 3 keys, price 20, 150 gold and a count of 10: 10 > 3 and 150 <
        // 200, so a no-balance event is posted. Elsewhere, any count above the keys held opens the
        // buy dialog. Levels other than 1 and 2 always pass.
        if (currentPage().getLevel() == 1) {
            if (isOfficial) {
                if (openCount > keyNum && goldNum < keyPrice * openCount) {
                    RxBus.getInstance().post("noBanlance");
                    isEnouth = false;
                }
            } else {
                if (openCount > keyNum) {
                    showBuyKeyDialog();
                    isEnouth = false;
                }
            }
        } else if (currentPage().getLevel() == 2) {
            if (isOfficial) {
                if (openCount > diamondKeyNum && goldNum < diamondKeyPrice * openCount) {
                    RxBus.getInstance().post("noBanlance");
                    isEnouth = false;
                }
            } else {
                if (openCount > diamondKeyNum) {
                    showBuyKeyDialog();
                    isEnouth = false;
                }
            }
        }

        return isEnouth;
    }

    /**
     * Returns without a request when keys fall short. With effects off, the opening animation
     * starts before the request, so its frame callbacks can show the result later. Page switching
     * then stays locked until the result is handled.
     */
    private void openBox2(int openCount) {
        // 判断余额是否充足
        boolean isEnouth = checkKeyEnough(openCount);
        if (!isEnouth) return;

        if (!effectEnabled) {
            playSvga.setVisibility(View.VISIBLE);
            // 播放开宝箱动画
            switch (currentPage().getLevel()) {
                case 1:
                    PrizeAnimator.getInstance().playOpenBox(playSvga, 1);
                    break;
                case 2:
                    PrizeAnimator.getInstance().playOpenBox(playSvga, 2);
                    break;
            }
        }

        // 开始抽奖
        getPresenter().openBox(openCount,
                true,
                UserUtils.getUserUid(),
                UserUtils.getCurrentRoomUid(),
                effectEnabled,
                currentPage().getLevel());
        viewPager.setCanSwitch(false);
    }

    // ===== Click handling =====

    @Override
    public void onClick(View view) {
        // The open buttons ignore fast repeat clicks and clicks while the opening animation plays;
        // a click that only dismissed the overlay does not open boxes.
        switch (view.getId()) {
            case R.id.top_empty:
                // 关闭中奖界面
                if (summonSuccessView.getVisibility() == View.VISIBLE) {
                    // Hides at once, without the fade used elsewhere; when no overlay is up, the
                    // empty top area closes the screen.
                    summonSuccessView.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
            case R.id.tv_gold:
                // 金币跳转充值
                ChargeActivity.start(this);
                break;
            case R.id.tv_key:
            case R.id.iv_key:
                // 购买钥匙
                if (!AppContextHolder.isNotFastClick()) return;
                showBuyKeyDialog();
                break;
            case R.id.iv_ranking:
                // 开箱排行榜
                BoxLuckActivity.start(currentActivity);
                break;
            case R.id.fl_open_one:
                // 开一个盲盒
                if (!AppContextHolder.isNotFastClick()) return;
                if (playSvga.isPlaying()) return;
                if (interceptSummonDismiss()) {
                    return;
                }
                openBox2(1);
                // The pulse runs after openBox2 even when that call returned early for lack of
                // keys.
                oneAnimator = ViewAnimUtils.pulseScale(openOneLayout);
                break;
            case R.id.fl_open_ten:
                // 开十个盲盒
                if (!AppContextHolder.isNotFastClick()) return;
                if (playSvga.isPlaying()) return;
                if (interceptSummonDismiss()) {
                    return;
                }
                openBox2(10);
                tenAnimator = ViewAnimUtils.pulseScale(openTenLayout);
                break;
            case R.id.fl_open_hundred:
                // 开百个盲盒
                if (!AppContextHolder.isNotFastClick()) return;
                if (playSvga.isPlaying()) return;
                if (interceptSummonDismiss()) {
                    return;
                }
                openBox2(100);
                hundredAnimator = ViewAnimUtils.pulseScale(openHundredLayout);
                break;
            case R.id.iv_prize_record:
                // 中奖纪录
                BoxPrizeRecordActivity.start(this,
                        ScreenUtils.getScreenHeight(),
                        ScreenUtils.getScreenWidth(),
                        currentPage().getLevel());
                overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
                break;
            case R.id.iv_lottery_pool:
                // 本期奖池
                BoxPrizeActivity.start(this, currentPage().getLevel());
                overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
                break;
        }
    }

    /**
     * A null context is ignored; onCreate reads both extras, and they decide the pages built in
     * setupViewPager.
     */
    public static void start(Context context, int selectType, int openBoxNum) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, OpenBoxLotteryActivity.class);
            intent.putExtra("bundle_key_select_type", selectType);
            intent.putExtra("bundle_key_open_box_num", openBoxNum);
            context.startActivity(intent);
        }
    }

    /**
     * Keeps the balance checkKeyEnough uses, the gold label and the shared IPayCore wallet info in
     * step; every balance change on this screen goes through here.
     */
    private void updateGold(long goldNum) {
        this.goldNum = goldNum;
        goldText.setText(String.valueOf(goldNum));
        CoreEventBus.getCoreInstance(IPayCore.class)
                .getCurrentWalletInfo().setGoldNum(this.goldNum);
    }

}
