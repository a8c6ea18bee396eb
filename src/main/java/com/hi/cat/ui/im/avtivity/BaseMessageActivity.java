/*
 * Base chat screen that wraps the subclass layout in a FrameLayout with a GlobalNoticeView on top,
 * and hosts the subclass's MessageFragment. onCreate fixes the order: status bar, content view,
 * toolbar, intent parsing (which may add option buttons to the toolbar), fragment attach, then a
 * gold-status request. Lifecycle callbacks track the resumed and stopped flags and pause or resume
 * the notice view, and room events are filtered by stopped. Activity results and back presses go
 * to the fragment first, and the disposable container is disposed on destroy.
 */
package com.hi.cat.ui.im.avtivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.hi.cat.avroom.widget.GlobalNoticeView;
import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.cat.ui.im.actions.GoldBagAction;
import com.hi.cat.utils.AppContextHolder;
import com.hi.cat.utils.StatusBarUtils;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.im.custom.bean.DecorationReceivedAttachment;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.market.model.ShoppingModel;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.online.rapworld.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面基类
 */
public abstract class BaseMessageActivity extends UI {

    protected String account;
    protected String fromUid;
    /**
     * Starts null; onDestroy disposes it and sets it back to null, so code adding to it must
     * create it first.
     */
    protected CompositeDisposable disposable;
    /**
     * Read from the intent and may be null, in which case no toolbar buttons are added.
     * updateGoldBagAction reads its actions list directly, so it expects a customization to be
     * present.
     */
    protected SessionCustomization customization;
    /**
     * Null until onCreate calls fragment(), which is why result and back forwarding check it.
     */
    MessageFragment messageFragment;
    ShoppingModel shoppingModel = new ShoppingModel();
    /**
     * Created in setContentView, so it exists once the content view is set.
     */
    private GlobalNoticeView notificationView;

    /**
     * 消息列表展示Fragment
     */
    protected abstract MessageFragment fragment();

    /**
     * 界面布局
     */
    protected abstract int getContentViewId();

    /**
     * 初始化标题栏
     */
    protected abstract void initToolBar();

    // 相关状态
    private boolean stopped = false;
    private boolean resumed;


    /**
     * Builds a horizontal row with one icon per OptionsButton and pins it at the right of the
     * toolbar, vertically centred. It does nothing when the list is empty or there is no toolbar,
     * so it must run after initToolBar.
     */
    private void addRightCustomViewOnActionBar(UI activity, List<SessionCustomization.OptionsButton> buttons) {
        if (buttons == null || buttons.size() == 0) {
            return;
        }

        ViewGroup toolBar = getToolBar();
        if (toolBar == null) {
            return;
        }

        LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.nim_action_bar_custom_view,
                null);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        for (SessionCustomization.OptionsButton button : buttons) {
            ImageView iv = new ImageView(activity);
            iv.setImageResource(button.iconId);
            iv.setBackgroundResource(R.drawable.nim_nim_action_bar_button_selector);
            // 10dp of padding on each side widens the tap area without changing the height.
            iv.setPadding(ScreenUtil.dip2px(10f), 0, ScreenUtil.dip2px(10f), 0);
            iv.setOnClickListener(new OptionsButtonListener(this, button));
            layout.addView(iv, lp);
        }

        // Toolbar.LayoutParams with a gravity are what place this child at the toolbar's right
        // end.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        toolBar.addView(layout, layoutParams);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment gets the result first, then the customization.
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when there is no fragment or the fragment returns false.
        if (messageFragment == null || !messageFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(getContentViewId());
        initToolBar();
        parseIntent();
        // Called after parseIntent so subclasses can use the parsed fields. Its container id must
        // exist in the layout from getContentViewId.
        messageFragment = fragment();
        // commitAllowingStateLoss avoids an IllegalStateException when state is already saved, at
        // the risk of the transaction being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(messageFragment.getContainerId(), messageFragment).commitAllowingStateLoss();
        requestGoldStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        resumed = false;
    }

    /**
     * Only the last action is inspected. With showGole true, a GoldBagAction is appended unless
     * the last icon is already the gold bag. With false, that last action is removed if it is the
     * gold bag. Repeated calls with the same flag therefore don't duplicate or over-remove, and a
     * null or empty list is left alone.
     */
    void updateGoldBagAction(boolean showGole) {
        ArrayList<BaseAction> actions = customization.actions;
        if (actions != null && actions.size() > 0) {
            BaseAction action = actions.get(actions.size() - 1);
            if (showGole) {
                if (action.getIconResId() != R.drawable.icon_gold_bag_action) {
                    actions.add(new GoldBagAction());
                }
            } else {
                if (action.getIconResId() == R.drawable.icon_gold_bag_action) {
                    actions.remove(action);
                }
            }
        }
    }

    /**
     * 获取金币红包开关状态
     */
    private void requestGoldStatus() {
        // The response is handled by GoldStatusCallback, which is given this activity.
        ApiManage.sendGoldStatus(new GoldStatusCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumed = true;
        stopped = false;
        // The notice view restarts together with the activity; onStop pauses it.
        if (notificationView != null) notificationView.resume();

    }

    private void parseIntent() {
        account = getIntent().getStringExtra("account");
        fromUid = getIntent().getStringExtra("my-plate-from-uid");
        // Serializable extra; NimP2PMessageActivity.start passes
        // NimUIKitImpl.commonP2PSessionCustomization.
        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
        if (customization != null) {
            addRightCustomViewOnActionBar(this, customization.buttons);
        }
    }

    protected void setStatusBar() {
        StatusBarUtils.setStatusBar(this, null);
    }

    /**
     * Applies to every setContentView(int) call. The inflated layout is added first and the notice
     * view second, so the notice draws on top. Inflating with a null parent drops the resource
     * root's layout params.
     */
    @Override
    public void setContentView(int resId) {
        View view = LayoutInflater.from(this).inflate(resId, null);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.addView(view);
        notificationView = new GlobalNoticeView(this);
        frameLayout.addView(notificationView);
        super.setContentView(frameLayout);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Until the next onResume, this makes onReceiveChatRoomEvent ignore events 75 and 73.
        stopped = true;
        if (notificationView != null) notificationView.pause();
    }

    /**
     * 处理房间事件
     *
     * @param event 参考 RoomEvent
     */
    protected void onReceiveChatRoomEvent(RoomEvent event) {
        // 当前页面在前台时,收到装扮赠送事件则弹窗
        if (AppContextHolder.getCurrentActivity().getClass().equals(this.getClass()) && event.getEvent() == 82) {
            // Runs before the stopped check, but only when the foreground activity has exactly
            // this class and the event is 82. The cast assumes event 82 carries a
            // DecorationReceivedAttachment.
            showDecorationReceivedDialog((DecorationReceivedAttachment) event.getCustomAttachment());
        }

        // Apart from the event-82 dialog above, events are dropped while stopped.
        if (stopped) {
            return;
        }

        // Event 75 goes to showGlobalNotification and 73 to showGlobalOpenBoxNotice; both only
        // resume the notice view.
        switch (event.getEvent()) {
            case 75:
                showGlobalNotification();
                break;
            case 73:
                showGlobalOpenBoxNotice();
                break;
            default:
                break;
        }
    }


    private void showDecorationReceivedDialog(DecorationReceivedAttachment customAttachment) {
        // A null attachment shows no dialog.
        if (customAttachment == null)
            return;
        ConfirmDialog confirmDialog = new ConfirmDialog(this);

        // The text is built from the giver's nick and the prop name. The confirm button uses
        // R.string.use_now, and DecorationUseCallback receives the attachment.
        confirmDialog.show(getString(R.string.notice_title), "获得 " + customAttachment.nick + " 送的 "
                + customAttachment.propName + "赶紧换上装扮试试看吧~", true, new DecorationUseCallback(this, customAttachment), R.string.use_now);
    }

    /**
     * 显示全局通知
     */
    private void showGlobalNotification() {
        if (notificationView != null) {
            notificationView.resume();
        }
    }

    /**
     * 显示全局开启通知
     */
    private void showGlobalOpenBoxNotice() {
        if (notificationView != null) {
            notificationView.resume();
        }
    }

}
