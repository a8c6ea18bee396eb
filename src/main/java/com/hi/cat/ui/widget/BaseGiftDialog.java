/*
 * Bottom-sheet gift picker that loads three gift lists (paid gifts, knapsack items and luck
 * gifts), splits each into pages of eight and shows the selected tab's pages in a horizontally
 * snapping pager. Tab clicks copy one list into displayPages and reset the selection to the first
 * gift, and item clicks record pageIndex and itemIndex. Sending checks knapsack stock or wallet
 * balance, then passes the gift, receivers, count and message to the RoomGiftListener. As a
 * registered SendGiftObserver it lowers the balance or refetches the knapsack after a send.
 * Subclasses supply the layout, the mic members, the room type and the send-state refresh.
 */
package com.hi.cat.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.hi.cat.avroom.activity.BaseRoomActivity;
import com.hi.cat.avroom.fragment.BaseRoomFragment;
import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.cat.ui.widget.adapter.GiftOuterAdapter;
import com.hi.cat.ui.widget.dimen.DensityUtils;
import com.hi.cat.ui.widget.dialog.BaseBottomSheetDialog;
import com.hi.cat.ui.widget.gift.GiftNumberDialog;
import com.hi.cat.utils.AppLog;
import com.hi.cat.utils.SvgaUtils;
import com.hi.cat.utils.ToastUtils;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.views.svga.BaseSvga;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.gift.GiftInfo;
import com.hi.xchat_core.gift.GiftListInfo;
import com.hi.xchat_core.gift.GiftModel;
import com.hi.xchat_core.gift.GiftNotifyInfo;
import com.hi.xchat_core.gift.LuckAnimBean;
import com.hi.xchat_core.gift.observer.SendGiftObservable;
import com.hi.xchat_core.gift.observer.SendGiftObserver;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.LuckGiftAnimHelper;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.pay.IPayCore;
import com.hi.xchat_core.pay.bean.WalletInfo;
import com.hi.xchat_core.room.queue.bean.MicMemberInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

import io.reactivex.disposables.CompositeDisposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseGiftDialog extends BaseBottomSheetDialog implements SendGiftObserver {
    // === UI Components ===
    protected TextView giftTab; // 礼物tab
    protected TextView bagTab; // 背包tab
    protected TextView luckTab; // 幸运tab

    /**
     * Holds one child per page, so horizontal scrolling moves between pages of up to eight gifts.
     */
    private RecyclerView giftRecycler; // 礼物列表
    /**
     * One bar per page is added by refreshIndicators, and selectIndicator highlights the current
     * one.
     */
    private LinearLayout indicatorLayout; // 指示器布局
    private LinearLayout sendGiftLayout; // 发送数量及点击箭头布局

    /**
     * When present, a click on this view dismisses the dialog.
     */
    private View occupationView;

    private TextView rulerText; // 规则文字
    protected TextView messageText; // 留言内容
    private TextView giftNumberText; // 礼物数量
    private TextView goldText; // 金币余额
    protected TextView sendAllText; // 送全部
    private Button sendButton;//发送按钮

    private LinearLayout emptyLayout; // 空布局

    private FrameLayout luckLayout; //幸运礼物信息

    private ImageView luckGiftImage; // 幸运礼物图标
    private TextView luckGiftName; //幸运礼物名字
    /**
     * Cleared of its callback in dismiss, and shown only while GONE in showLuckAnim.
     */
    BaseSvga luckAnimView; //幸运礼物抽奖动画

    // === Dialog Components ===
    private InputMessageDialog inputDialog; // 输入留言对话框
    private GiftNumberDialog numberPicker; // 数量选择对话框
    protected GiftOuterAdapter outerAdapter; // 外层适配器

    // === Data ===
    protected RoomGiftListener listener; // 事件监听器


    /**
     * 0 is the gift tab, 1 the knapsack (bag) tab and 2 the luck tab, matching the switches in
     * refreshGiftPage and updateTabStyles.
     */
    protected int selectedTab; // 当前选中tab
    /**
     * Pages of at most eight gifts built by paginateGifts; the knapsack and luck lists below use
     * the same shape.
     */
    protected List<List<GiftInfo>> giftPages = new ArrayList<>();
    protected List<List<GiftInfo>> knapsackPages = new ArrayList<>();
    protected List<List<GiftInfo>> luckPages = new ArrayList<>();         // Luck gifts(幸运礼物列表)
    /**
     * A copy of one of the three page lists for the current tab; the adapter and every selection
     * lookup read from this list.
     */
    protected List<List<GiftInfo>> displayPages = new ArrayList<>();           // Currently displayed pages(显示礼物列表)
    private final DecimalFormat goldFormat = new DecimalFormat("0");
    /**
     * Position of selectedGift within displayPages; refreshGiftPage resets both to 0, and item
     * clicks and knapsack refreshes update them.
     */
    protected int pageIndex = 0, itemIndex = 0;
    /**
     * Set by the number picker; used as the per-receiver quantity in sendGift and canSendGift.
     */
    protected int giftCount = 1; // 当前礼物数量
    /**
     * Starts from a string resource in bindViews and is replaced by the server rule when the luck
     * list loads.
     */
    protected String luckRule; // 幸运礼物规则

    /**
     * Starts at -1; isIndexSelected only treats values above 0 as a selection.
     */
    protected int selectedIndex = -1; // 当前选中麦序索引
    public int getSelectedIndex() { return selectedIndex; }

    /**
     * Null when the current tab has no gifts; sendGift returns at once in that case.
     */
    protected GiftInfo selectedGift; // 当前选中礼物
    private WalletInfo walletInfo; // 钱包信息
    /**
     * Holds every request and room-event subscription made by the dialog; dismiss disposes them
     * all together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * True between show and dismiss.
     */
    public boolean showing = false;

    public BaseGiftDialog(@NonNull Context context) {
        this(context, R.style.PkSelectDialog);
    }

    public BaseGiftDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        // Cleared before the super call so that code run during dismissal already sees the dialog
        // as hidden.
        showing = false;
        super.dismiss();
        disposables.dispose();
        // The callback is detached so the animation no longer refers back to this dialog after it
        // closes.
        if (luckAnimView != null) {
            luckAnimView.setCallback(null);
            luckAnimView.c();
        }
        // Lets the hosting room fragment react to the close, but only when the context is a
        // BaseRoomActivity whose fragment is a BaseRoomFragment.
        if (context instanceof BaseRoomActivity) {
            if (((BaseRoomActivity) context).fragment instanceof BaseRoomFragment) {
                ((BaseRoomFragment) ((BaseRoomActivity) context).fragment).onGiftDialogDismiss();
            }
        }
    }

    /**
     * 判断当前麦序是否全麦
     */
    public boolean isMicAllMember() {
        // False when there is no current member.
        return getCurrentMember() != null && getCurrentMember().isAllMember();
    }

    public boolean isIndexSelected() {
        return selectedIndex > 0;
    }

    /**
     * 显示幸运礼物抽奖动画
     */
    public void showLuckAnim() {
        // Only starts a run while the view is GONE, so a second call during playback does nothing.
        if (luckAnimView != null && luckAnimView.getVisibility() == View.GONE) {

            luckAnimView.c();
            luckAnimView.setVisibility(View.VISIBLE);
            LuckAnimBean bean = LuckGiftAnimHelper.Companion.getInstance().getLuckBean();
            if (null != bean) {
                // Plays only when the helper holds a bean; otherwise the view is made visible
                // without starting playback.
                SvgaUtils.playLuckGift(luckAnimView, bean.getGold(), bean.getClickNum());
            }
        }
    }

    /**
     * Switches the shown list to the current tab: copies that tab's pages, resets the position to
     * the first gift, and refreshes the luck header, empty view, indicators and the send-all
     * button.
     */
    protected void refreshGiftPage() {
        displayPages.clear();
        pageIndex = 0;
        itemIndex = 0;
        switch (selectedTab) {
            case 0: // Gift
                displayPages.addAll(giftPages);
                break;
            case 1: // Knapsack
                displayPages.addAll(knapsackPages);
                break;
            case 2: // Luck


                displayPages.addAll(luckPages);
                break;
        }

        if (outerAdapter != null) {
            // The selection is handed to the adapter before the new groups so the first item is
            // drawn as selected.
            outerAdapter.setSelection(selectedTab, pageIndex, itemIndex);
            outerAdapter.setGroups(displayPages);

            if (displayPages.size() > 0) {
                giftRecycler.scrollToPosition(0);
                // Picks the first gift of the first page; paginateGifts never produces an empty
                // page, so get(0) is valid whenever any page exists.
                selectedGift = displayPages.get(pageIndex).get(itemIndex);
            } else {
                selectedGift = null;
            }
        }

        // The luck header shows only on the luck tab and mirrors the selected gift's name and
        // icon.
        if (selectedTab == 2) {
            if (selectedGift == null) {
                luckLayout.setVisibility(View.GONE);

            } else {
                luckLayout.setVisibility(View.VISIBLE);
                luckGiftName.setText(selectedGift.getGiftName());
                ImageLoader.load(selectedGift.getGiftUrl(), luckGiftImage);

            }
        } else {
            luckLayout.setVisibility(View.GONE);

        }


        // With zero pages the empty layout shows and no indicator bars are created.
        emptyLayout.setVisibility(displayPages.size() > 0 ? View.GONE : View.VISIBLE);
        refreshIndicators(displayPages.size());
        selectIndicator(0);

        // Send-all appears only on the knapsack tab with at least one page, and never when the
        // room type is 3.
        if (selectedTab == 1) {
            if (getRoomType() == 3) {
                sendAllText.setVisibility(View.GONE);
            } else {
                sendAllText.setVisibility(displayPages.isEmpty() ? View.GONE : View.VISIBLE);
            }
        } else {
            sendAllText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for send results; onDetachedFromWindow detaches it again.
        SendGiftObservable.getInstance().attach(this);
        setCanceledOnTouchOutside(true);
        // The content view must be set before bindViews looks up views, and bindViews must run
        // before initAdapters uses the recycler and text views.
        setContentView(getLayoutId());
        bindViews();
        initAdapters();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SendGiftObservable.getInstance().detach(this);
    }

    /**
     * 发送礼物核心方法
     * 处理礼物发送逻辑，触发监听器回调
     */
    public void sendGift() {
        if (selectedGift == null) return;

        // 检查麦序成员是否为空
        if (getMicMembers().isEmpty()) {
            // Shows "no one on mic" and sends nothing.
            ToastUtils.show("暂无成员在麦上");
            return;
        }

        // 全麦模式下的礼物发送
        if (isMicAllMember()) {
            // In all-mic mode the multiplier is the number of mic members, for example 3 members
            // with a count of 5 need 15 items or 15 times the gold price.
            if (!canSendGift(selectedGift, giftCount, getMicMembers().size(), selectedTab == 1)) {
                return;
            }

            listener.onGiftSentToMics(
                    selectedGift,
                    getMicMembers(),
                    giftCount,
                    messageText.getText().toString().trim(),
                    selectedTab);

            messageText.setText("");
        } else {
            // 单人模式下的礼物发送
            if (!canSendGift(selectedGift, giftCount, 1, selectedTab == 1)) {
                return;
            }

            MicMemberInfo member = getCurrentMember();
            // A member with uid 0 or below gets nothing, and the message is kept.
            if (member != null && member.getUid() > 0) {
                listener.onGiftSelected(
                        selectedGift,
                        member.getUid(),
                        giftCount,
                        messageText.getText().toString().trim(),
                        selectedTab,
                        getSelectedIndex());
                messageText.setText("");
            }
        }
    }

    public abstract void refreshMicState();

    public abstract void updateSendState();

    public abstract int getRoomType();

    public abstract MicMemberInfo getCurrentMember();

    public abstract List<MicMemberInfo> getMicMembers();

    /**
     * Called for recharge clicks when the room type is 3; empty here.
     */
    public void onRechargeAction() {
    }

    /**
     * 显示麦序发送提示对话框
     */
    public void showTipDialog() {
        MicMemberInfo currentMem = getCurrentMember();
        if (currentMem == null) return;

        if (!currentMem.isAllMember()) {
            int totalGoldPrice = 0;
            for (List<GiftInfo> pageGifts : knapsackPages) {
                for (GiftInfo gift : pageGifts) {
                    // Sums count times gold price over every knapsack item, for example 3 items at
                    // 10 and 2 at 50 give 130.
                    totalGoldPrice += gift.getCount() * gift.getGoldPrice();
                }
            }

            String messageContent = "总价值：" + totalGoldPrice + "音磁";

            // Confirmation is delegated to GiftDialogMicCallback with this dialog and the chosen
            // member.
            new ConfirmDialog(context).show(
                    currentMem.getAvatar(),
                    currentMem.getNick(),
                    messageContent,
                    new GiftDialogMicCallback(this, currentMem));
        }
    }

    /**
     * Resets all three tabs to the plain style first, then applies the bold, colored and shadowed
     * style to the selected tab only, so exactly one tab ends up highlighted.
     */
    protected void updateTabStyles() {
        // 重置tab样式
        giftTab.setTextSize(14);
        bagTab.setTextSize(14);
        luckTab.setTextSize(14);
        giftTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        bagTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        luckTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        giftTab.setTextColor(context.getResources().getColor(com.hi.papa.views.R.color.app_color_FFFFFF_50));
        bagTab.setTextColor(context.getResources().getColor(com.hi.papa.views.R.color.app_color_FFFFFF_50));
        luckTab.setTextColor(context.getResources().getColor(com.hi.papa.views.R.color.app_color_FFFFFF_50));
        giftTab.setShadowLayer(0f, 0, 0, Color.parseColor("#6b4dfffe"));
        bagTab.setShadowLayer(0f, 0, 0, Color.parseColor("#6b4dfffe"));
        luckTab.setShadowLayer(0f, 0, 0, Color.parseColor("#6b4dfffe"));
        switch (selectedTab) {
            case 0:
                giftTab.setTextColor(Color.parseColor("#46E08F"));
                giftTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                giftTab.setShadowLayer(3f, 0, 4, Color.parseColor("#6b4dfffe"));
                break;
            case 1:
                bagTab.setTextColor(Color.parseColor("#46E08F"));
                bagTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                bagTab.setShadowLayer(3f, 0, 4, Color.parseColor("#6b4dfffe"));
                break;
            case 2:
                luckTab.setTextColor(Color.parseColor("#46E08F"));
                luckTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                luckTab.setShadowLayer(3f, 0, 4, Color.parseColor("#6b4dfffe"));
                break;
        }
    }

    /**
     * Deducts the spent amount from the stored balance, for example 500 minus 120 shows 380;
     * nothing changes when no wallet was loaded.
     */
    @Override
    public void sendGoldSuccess(double money) {
        if (walletInfo != null) {
            updateGold(walletInfo.getGoldNum() - money);
        }
    }

    @Override
    public void sendKnapsackSuccess() {
        disposables.add(GiftModel.get().requestKnapGiftInfos()
                .compose(new com.hi.xchat_core.utils.Transformer<>())
                .doOnSuccess((ServiceResult<List<GiftInfo>> knapsackRes) -> {
                    if (knapsackRes.isSuccess()) {
                        knapsackPages.clear();
                        displayPages.clear();
                        if (knapsackRes.getData() != null && knapsackRes.getData().size() > 0) {
                            knapsackPages.addAll(paginateGifts(knapsackRes.getData()));
                            displayPages.addAll(knapsackPages);

                            // Clamps to the last page or item when the list has shrunk after
                            // a send.
                            if (displayPages.size() <= pageIndex) {
                                // For example a pageIndex of 2 with only 2 pages left becomes 1.
                                pageIndex = displayPages.size() - 1;
                            }
                            if (displayPages.get(pageIndex).size() <= itemIndex) {
                                itemIndex = displayPages.get(pageIndex).size() - 1;
                            }
                            // If either index is negative, the previous selectedGift is kept.
                            if (pageIndex >= 0 && itemIndex >= 0) {
                                selectedGift = displayPages.get(pageIndex).get(itemIndex);
                            }
                            outerAdapter.setSelection(selectedTab, pageIndex, itemIndex);
                        } else {
                            // With no items left, the empty view shows and no gift stays selected.
                            emptyLayout.setVisibility(View.VISIBLE);
                            selectedGift = null;
                        }

                        outerAdapter.setGroups(displayPages);
                        // Lets the subclass update the send button after the list changes.
                        updateSendState();
                    }
                }).subscribe());
    }

    // 发送幸运礼物后更新余额
    @Override
    public void sendLuckSuccess(double money) {
        // Unlike sendGoldSuccess, the value is taken as the new balance, not as an amount to
        // subtract.
        updateGold(money);
    }

    @Override
    public void show() {
        super.show();
        showing = true;
        FrameLayout bottomSheet = (FrameLayout) findViewById(com.hi.papa.utils.R.id.design_bottom_sheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        bottomSheet.setLayoutParams(layoutParams);
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);

    }

    protected void bindViews() {

        rulerText = (TextView) findViewById(R.id.tvRuler);
        luckGiftImage = (ImageView) findViewById(R.id.iv_luck_gift);
        luckGiftName = (TextView) findViewById(R.id.tv_luck_gift_name);
        occupationView = findViewById(R.id.occupationView);

        luckLayout = (FrameLayout) findViewById(R.id.fl_luck);

        goldText = (TextView) findViewById(R.id.text_gold); // 充值

        giftRecycler = (RecyclerView) findViewById(R.id.giftView);

        emptyLayout = (LinearLayout) findViewById(R.id.gift_empty);
        messageText = (TextView) findViewById(com.hi.papa.views.R.id.tv_message);

        giftNumberText = (TextView) findViewById(R.id.gift_number_text);
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_indicator);
        sendButton = (Button) findViewById(R.id.btn_send);
        sendGiftLayout = (LinearLayout) findViewById(R.id.ll_send_gift);
        sendAllText = (TextView) findViewById(R.id.tv_knapsack_send_all);

        giftTab = (TextView) findViewById(R.id.tv_gift);
        bagTab = (TextView) findViewById(R.id.tv_bag);
        luckTab = (TextView) findViewById(R.id.tv_luck);
        luckAnimView = (BaseSvga) findViewById(R.id.playLuckAnimator);

        //充值
        goldText.setOnClickListener(v -> {
            if (getRoomType() == 3) {
                onRechargeAction();
            } else if (listener != null) {
                listener.onRechargeBtnClick();
            }
            dismiss();
        });

        sendButton.setOnClickListener(v -> sendGift());

        sendAllText.setOnClickListener(v -> showTipDialog());

        sendGiftLayout.setOnClickListener(v -> {
            numberPicker.show(sendGiftLayout);
        });

        messageText.setOnClickListener(v -> {
            showMessageInput();
        });

        // Each tab click refreshes the list only when the tab actually changes, so a repeated
        // click keeps the current selection.
        giftTab.setOnClickListener(v -> {
            if (selectedTab != 0) {
                selectedTab = 0;
                refreshGiftPage();
            }
        });

        bagTab.setOnClickListener(v -> {
            if (selectedTab != 1) {
                selectedTab = 1;
                refreshGiftPage();
            }
        });

        luckTab.setOnClickListener(v -> {
            if (selectedTab != 2) {
                selectedTab = 2;
                refreshGiftPage();
            }
        });

        // Default rule text, used until the luck list response supplies one.
        luckRule = context.getString(R.string.luck_ruler);


        if (occupationView != null) {
            occupationView.setOnClickListener(view -> {
                dismiss();
            });
        }
        if (luckAnimView != null) {
            luckAnimView.setCallback(new LuckAnimCallback(this));

        }

    }

    /**
     * Starts three independent requests whose completion order is not fixed. Only the paid-gift
     * response calls onGiftListUpdated, so the knapsack and luck pages may still be empty at that
     * point. Each successful response clears its page list before refilling it.
     */
    private void loadGiftData() {
        disposables.add(GiftModel.get().requestGiftInfo()
                .compose(new com.hi.xchat_core.utils.Transformer<>())
                .doOnSuccess((ServiceResult<GiftListInfo> giftRsp) -> {
                    if (giftRsp.isSuccess()) {
                        giftPages.clear();
                        if (giftRsp.getData() != null) {
                            List<GiftInfo> giftInfos = giftRsp.getData().getGift();
                            if (giftInfos != null && giftInfos.size() > 0) {
                                giftPages.addAll(paginateGifts(giftInfos));
                            }
                            onGiftListUpdated();
                        }
                    }
                }).subscribe());

        disposables.add(GiftModel.get().requestLuckGiftInfo()
                .compose(new com.hi.xchat_core.utils.Transformer<>())
                .doOnSuccess((ServiceResult<GiftListInfo> luckRes) -> {
                    if (luckRes.isSuccess()) {
                        luckPages.clear();
                        if (luckRes.getData() != null) {
                            // Replaces the default rule with the server text and shows it when the
                            // rule view exists.
                            luckRule = luckRes.getData().getLuckyGiftRule();
                            if (rulerText != null) {
                                rulerText.setText(luckRule);
                            }
                            List<GiftInfo> luckInfos = luckRes.getData().getGift();
                            if (luckInfos != null && luckInfos.size() > 0) {
                                luckPages.addAll(paginateGifts(luckInfos));
                            }
                        }
                    }
                }).subscribe());

        disposables.add(GiftModel.get().requestKnapGiftInfos()
                .compose(new com.hi.xchat_core.utils.Transformer<>())
                .doOnSuccess((ServiceResult<List<GiftInfo>> knapsackRes) -> {
                    if (knapsackRes.isSuccess()) {
                        knapsackPages.clear();
                        if (knapsackRes.getData() != null && knapsackRes.getData().size() > 0) {
                            knapsackPages.addAll(paginateGifts(knapsackRes.getData()));
                        }
                    }
                }).subscribe());

        // Room events are followed unless a subclass overrides shouldListenRoomEvents to return
        // false.
        if (shouldListenRoomEvents()) {
            disposables.add(IMNetEaseManager.get()
                    .getChatRoomEventObservable()
                    .subscribe(this::handleRoomEvent));
        }
    }

    /**
     * Rebuilds the indicator row with one 12 by 2 dp bar per page and 2 dp on each side; the bar's
     * look depends on its selected state, which selectIndicator sets.
     */
    protected void refreshIndicators(int pageCount) {
        int indicatorSize = DensityUtils.dpToPx(context, 12);
        int indicatorHeight = DensityUtils.dpToPx(context, 2);
        int indicatorMargin = DensityUtils.dpToPx(context, 2);

        indicatorLayout.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            View indicator = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    indicatorSize, indicatorHeight);
            params.leftMargin = indicatorMargin;
            params.rightMargin = indicatorMargin;
            indicator.setLayoutParams(params);
            indicator.setBackgroundResource(R.drawable.bg_gift_dialog_indicator_selector);
            indicatorLayout.addView(indicator);
        }
    }

    private void handleRoomEvent(RoomEvent roomEvent) {
        // Events 6 and 9 refresh the mic state, event 54 shows an expired-gift toast, and any
        // other event is ignored.
        switch (roomEvent.getEvent()) {
            case 6:
            case 9:
                refreshMicState();
                break;
            case 54:
                ToastUtils.show("该礼物已过期");
                break;
        }
    }

    /**
     * 将礼物列表分割为多个页面
     */
    protected List<List<GiftInfo>> paginateGifts(List<GiftInfo> giftInfos) {
        List<List<GiftInfo>> pages = new ArrayList<>();
        if (giftInfos == null || giftInfos.size() == 0) {
            return pages;
        }

        // 每页8个礼物
        int totalGifts = giftInfos.size();
        int totalPages = (totalGifts + 8 - 1) / 8;
        int giftIndex = 0;

        for (int page = 1; page <= totalPages; page++) {
            List<GiftInfo> pageGifts = new ArrayList<>();
            int itemsInThisPage = (page < totalPages)
                    ? 8
                    : totalGifts - (totalPages - 1) * 8;

            for (int i = 0; i < itemsInThisPage; i++) {
                pageGifts.add(giftInfos.get(giftIndex++));
                AppLog.log("gift_dialog pagesGiftSize : " + giftIndex + "size : " + totalGifts);
            }
            pages.add(pageGifts);
        }
        return pages;
    }

    /**
     * 更新金币余额显示
     */
    public void updateGold(double gold) {
        // Updates the stored wallet when there is one, but the label is set either way.
        if (walletInfo != null) {
            walletInfo.setGoldNum(gold);
        }
        // The format has no decimals, so 123.6 is shown as 124.
        goldText.setText(goldFormat.format(gold));
    }

    /**
     * 判断是否应该发送礼物通知
     */
    protected boolean shouldNotifyGift(int giftCount, GiftInfo giftInfo) {
        if (giftInfo == null) return false;

        // The total multiplies the price by both the picker count and the passed count, for
        // example price 100, picker count 10 and passed count 2 give 2000.
        long totalGold = giftInfo.getGoldPrice() * this.giftCount * giftCount;
        int highestNotifyLevel = -1;
        int amountBasedLevel = -1;

        List<GiftNotifyInfo> notifyInfoList = GiftModel.get().getNotifyInfoList();
        // If several entries match the gift id or the amount range, the last match in list order
        // sets that level.
        for (GiftNotifyInfo info : notifyInfoList) {
            if (info.getGiftId() == giftInfo.getGiftId()) {
                highestNotifyLevel = info.getNotifyLevelId();
            }
            // The amount range only counts when the total quantity is above 1, so a single gift
            // can qualify only through its gift id.
            if (totalGold <= info.getMaxGold() && totalGold >= info.getMinGold() && this.giftCount * giftCount > 1) {
                amountBasedLevel = info.getNotifyLevelId();
            }
        }

        // The higher of the two levels decides; with no match both stay -1 and the result is
        // false.
        int effectiveLevel = Math.max(highestNotifyLevel, amountBasedLevel);
        return effectiveLevel >= 2;
    }

    /**
     * For knapsack gifts, the stock must cover count times multiplier. For paid gifts, a short
     * balance raises room event 16 instead of a toast. When no wallet is loaded, a paid gift
     * always passes.
     */
    protected boolean canSendGift(GiftInfo giftInfo, int count, int multiplier, boolean isKnapsack) {
        if (isKnapsack) {
            if (giftInfo.getCount() < count * multiplier) {
                ToastUtils.show("背包数量不足");
                return false;
            }
            return true;
        } else {
            if (walletInfo != null &&
                    walletInfo.getGoldNum() < giftInfo.getGoldPrice() * count * multiplier) {
                IMNetEaseManager.get().getChatRoomEventObservable()
                        .onNext(new RoomEvent().setEvent(16));
                return false;
            }
            return true;
        }
    }

    public abstract void onGiftListUpdated();

    public abstract int getLayoutId();

    public boolean shouldListenRoomEvents() {
        return true;
    }

    public void setListener(RoomGiftListener listener) {
        this.listener = listener;
    }

    /**
     * Marks only the child at index as selected; an index outside the row clears every indicator.
     */
    protected void selectIndicator(int index) {
        int count = indicatorLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            indicatorLayout.getChildAt(i).setSelected(i == index);
        }
    }

    protected void initAdapters() {
        // The chosen quantity updates giftCount and its label, then the send state.
        numberPicker = new GiftNumberDialog(context, number -> {
            giftCount = number;
            giftNumberText.setText(giftCount + "");
            updateSendState();
        });

        giftRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        outerAdapter = new GiftOuterAdapter(getContext());

        // Records a picked gift only when both positions exist in displayPages; the send state is
        // updated either way.
        outerAdapter.setOnGiftSelectListener((outerPosition, innerPosition) -> {
            outerAdapter.notifyDataSetChanged();
            if (displayPages.size() > outerPosition
                    && displayPages.get(outerPosition).size() > innerPosition) {
                selectedGift = displayPages.get(outerPosition).get(innerPosition);

                if (selectedTab == 2) {
                    if (selectedGift == null) {
                        luckLayout.setVisibility(View.GONE);
                    } else {
                        luckLayout.setVisibility(View.VISIBLE);
                        luckGiftName.setText(selectedGift.getGiftName());
                        ImageLoader.load(selectedGift.getGiftUrl(), luckGiftImage);
                    }
                }

                pageIndex = outerPosition;
                itemIndex = innerPosition;
            }
            updateSendState();
        });

        giftRecycler.setAdapter(outerAdapter);
        // Snapping makes each fling stop on a whole page.
        new PagerSnapHelper().attachToRecyclerView(giftRecycler);
        giftRecycler.addOnScrollListener(new GiftDialogScrollListener(this));

        // Takes the current wallet from the pay core; without one, the balance label keeps its
        // layout text.
        walletInfo = CoreEventBus.getCoreInstance(IPayCore.class).getCurrentWalletInfo();
        if (walletInfo != null) {
            updateGold(walletInfo.getGoldNum());
        }

        // Runs last, after the adapter and wallet are ready for the responses.
        loadGiftData();
    }

    private void showMessageInput() {
        // The input dialog is built once and reused, and each opening fills it with the current
        // message.
        if (inputDialog == null) {
            inputDialog = new InputMessageDialog(context, "完成");
            inputDialog.setOnSendListener(text -> messageText.setText(text));
        }
        inputDialog.setInputText(messageText.getText().toString());
        inputDialog.show();
    }
}
