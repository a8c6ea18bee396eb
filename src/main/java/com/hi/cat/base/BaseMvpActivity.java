/*
 * Activity base for the MVP screens. setContentView wraps every layout in a FrameLayout that can
 * hold a global notice view above the content, then looks up the title bar. onCreate subscribes to
 * chat room events and to RxBus strings that drive one shared ConfirmDialog, and onDestroy
 * disposes both subscriptions and releases the dialog. Status screens are fragments placed into
 * the status_layout view under one tag, and retries from them go to onReloadDate. Key presses and
 * activity results go first to the visible child fragment.
 */
package com.hi.cat.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.hi.cat.avroom.widget.GlobalNoticeView;
import com.hi.cat.common.AbsStatusFragment;
import com.hi.cat.common.LoadingFragment;
import com.hi.cat.common.NetworkErrorFragment;
import com.hi.cat.common.NoDataFragment;
import com.hi.cat.common.permission.EasyPermissions;
import com.hi.cat.common.permission.PermissionActivity;
import com.hi.cat.common.widget.StatusLayout;
import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.cat.libcommon.base.AbstractMvpActivity;
import com.hi.cat.libcommon.base.MvpPresenter;
import com.hi.cat.libcommon.base.MvpView;
import com.hi.cat.libcommon.event.RxBus;
import com.hi.cat.reciever.ConnectiveChangedReceiver;
import com.hi.cat.utils.AppContextHolder;
import com.hi.cat.utils.StatusBarUtils;
import com.hi.cat.utils.ToastUtils;
import com.hi.xchat_core.im.custom.bean.DecorationReceivedAttachment;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.market.model.ShoppingModel;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.hi.xchat_framework.util.util.ActivityUtils;
import com.online.rapworld.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Base of the MVP screens: content wrapped with the global notice overlay, one dialog manager,
 * status screens in the status_layout container, chat room events, RxBus dialog strings and
 * runtime permissions.
 */
public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends AbstractMvpActivity<V, P>
        implements BaseActivityListener,
        ConnectiveChangedReceiver.NetworkChangeListener,
        EasyPermissions.PermissionCallbacks {

    private static final String STATUS_TAG = "STATUS_TAG";
    /**
     * Request code for every permission request started from checkPermission.
     */
    private static final int RC_PERM = 123;

    /**
     * Set to this activity in onCreate.
     */
    public Activity currentActivity;
    protected CompositeDisposable compositeDisposable;
    protected TitleBar titleBar;
    ShoppingModel shoppingModel = new ShoppingModel();
    private Disposable busDisposable;
    private ConfirmDialog dialogManager;
    private GlobalNoticeView globalNotice;
    private PermissionActivity.PermissionCallback permissionCallback;
    /**
     * Set in onStop and cleared in onResume; while it is true, chat room events are dropped rather
     * than queued, so an event that arrives while stopped is never shown later.
     */
    private boolean stopped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compositeDisposable = new CompositeDisposable();
        if (needSteepStateBar()) {
            setStatusBar();
        }
        currentActivity = this;
        CoreEventBus.registerObject(this);
        // observeOn moves handling to the main thread because the handlers touch views; the
        // subscription is held in compositeDisposable and ends in onDestroy.
        compositeDisposable.add(IMNetEaseManager.get().getChatRoomEventObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event != null) {
                        onReceiveChatRoomEvent(event);
                    }
                }));
        // "show" / "hide" / "noBanlance" come from anywhere in the app; only these three act.
        busDisposable = RxBus.getInstance().toObservable(String.class).subscribe(action -> {
            if ("show".equals(action)) {
                getDialogManager().showProgressDialog(this, "加载中...", true);
            } else if ("hide".equals(action)) {
                getDialogManager().dismissDialog();
            } else if ("noBanlance".equals(action)) {
                getDialogManager().showOkCancelDialog("余额不足，请充值", true, new ChargeNavigationCallback(this));
            }
        }, throwable -> {
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        stopped = false;
        if (globalNotice != null) {
            globalNotice.showNextNotice();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
        if (globalNotice != null) {
            globalNotice.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing before super ends both subscriptions while the views still exist; nulling the
        // fields makes a repeated dispose step a no-op.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
        if (busDisposable != null) {
            busDisposable.dispose();
            busDisposable = null;
        }
        if (dialogManager != null) {
            dialogManager.release();
        }
        super.onDestroy();
        CoreEventBus.unregister(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The inflated view goes through setContentView(View) to be wrapped, and initTitleBar runs
        // afterwards so it finds title_bar in the new content.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
        initTitleBar();
    }

    /**
     * The content goes under a FrameLayout so the global notice view can float above it.
     */
    @Override
    public void setContentView(View view) {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.addView(view);
        // Subclasses turn the notice off by overriding showGlobalNotice; globalNotice then stays
        // null, and every notice call in this class is skipped.
        if (showGlobalNotice()) {
            globalNotice = new GlobalNoticeView(this);
            globalNotice.setWatchViewClickListener(getWatchViewClickListener());
            globalNotice.setHiddenSendGiftGlobalNotice(isHiddenSendGiftGlobalNotice());
            frameLayout.addView(globalNotice);
        }
        super.setContentView(frameLayout);
    }

    protected boolean showGlobalNotice() {
        return true;
    }

    protected boolean isHiddenSendGiftGlobalNotice() {
        return false;
    }

    protected boolean canShowOpenBoxNotice() {
        return true;
    }

    protected GlobalNoticeView.WatchViewClickListener getWatchViewClickListener() {
        return null;
    }

    protected boolean needSteepStateBar() {
        return true;
    }

    protected void setStatusBar() {
        StatusBarUtils.setStatusBar(this, null);
        StatusBarUtils.setStatusBarMode(this);
    }

    public P getMvpPresenter() {
        return getPresenter();
    }

    /*-------------------- 房间消息 --------------------*/

    protected void onReceiveChatRoomEvent(RoomEvent event) {
        if (stopped) {
            return;
        }
        switch (event.getEvent()) {
            case 73:// 全服开箱通告
                if (globalNotice != null && canShowOpenBoxNotice()) {
                    globalNotice.resume();
                }
                break;
            case 75:// 全服通告
                if (globalNotice != null) {
                    globalNotice.resume();
                }
                break;
            case 82:// 获得新的装扮，只在前台页面提示
                // The check compares classes rather than instances, so the dialog appears only
                // when the foreground activity is of this same class.
                if (AppContextHolder.getCurrentActivity() != null
                        && AppContextHolder.getCurrentActivity().getClass().equals(getClass())) {
                    showDecorationReceivedDialog((DecorationReceivedAttachment) event.getCustomAttachment());
                }
                break;
            default:
                break;
        }
    }

    private void showDecorationReceivedDialog(DecorationReceivedAttachment attachment) {
        if (attachment == null) {
            return;
        }
        // Uses a separate ConfirmDialog rather than the shared one from getDialogManager.
        new ConfirmDialog(this).showConfirmDialog(getString(R.string.notice_title), "获得 " + attachment.nick + " 送的 "
                + attachment.propName + "赶紧换上装扮试试看吧~", true, new DecorationUseCallback(this, attachment), R.string.use_now);
    }

    /*-------------------- 对话框 --------------------*/

    public ConfirmDialog getDialogManager() {
        // The dialog is created on first use and then reused, and touches outside it do not cancel
        // it; onDestroy releases it only if it was created.
        if (dialogManager == null) {
            dialogManager = new ConfirmDialog(this);
            dialogManager.setCanceledOnTouchOutside(false);
        }
        return dialogManager;
    }

    public void showWaitingDialog() {
        getDialogManager().showProgressDialog(this);
    }

    public void dismissWaitingDialog() {
        getDialogManager().dismissDialog();
    }

    public void dismissDialog() {
        getDialogManager().dismissDialog();
    }

    public void toast(String text) {
        ToastUtils.showMessage(text);
    }

    public void toast(int resId) {
        ToastUtils.showToast(resId);
    }

    /*-------------------- 标题栏 --------------------*/

    public void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        if (titleBar != null) {
            // The bar is made immersive only on KitKat and later, and only when the screen uses
            // the steep status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && needSteepStateBar()) {
                titleBar.setImmersive(true);
            }
            titleBar.setTitleColor(getResources().getColor(com.hi.papa.views.R.color.app_color_white));
            titleBar.setActionTextColor(getResources().getColor(com.hi.papa.views.R.color.app_color_white));
        }
    }

    public void initTitleBar(String title) {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setTitle(title);
            // A titled screen always gets a non-immersive bar with a white back arrow that
            // finishes the activity, overriding what the no-argument initTitleBar set during
            // setContentView.
            titleBar.setImmersive(false);
            titleBar.setTitleColor(getResources().getColor(com.hi.papa.views.R.color.app_color_white));
            titleBar.setActionTextColor(getResources().getColor(com.hi.papa.views.R.color.app_color_white));
            titleBar.setLeftImageResource(R.drawable.icon_arrow_white_back);
            titleBar.setLeftClickListener(v -> finish());
        }
    }

    /*-------------------- 状态页（加载中/无数据/网络错误）--------------------*/

    public boolean checkActivityValid() {
        return ActivityUtils.isValid(this);
    }

    protected boolean isValid() {
        return !isFinishing() && !isDestroyed();
    }

    /**
     * Status screens replace the content of the layout's status_layout view; without one nothing
     * is shown.
     */
    @SuppressLint("ResourceType")
    private void showStatus(AbsStatusFragment fragment) {
        if (!checkActivityValid()) return;
        View container = findViewById(R.id.status_layout);
        // A view without an id reports View.NO_ID, which is -1, so the id check keeps replace from
        // getting an invalid container; the fixed tag lets hideStatus find the screen later.
        if (container != null && container.getId() > 0) {
            getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment, STATUS_TAG).commitAllowingStateLoss();
        }
    }

    public void showLoading() {
        showStatus(LoadingFragment.newInstance(0, 0));
    }

    public void hideLoading() {
        // Removes whatever status fragment holds the tag, so it also clears a no-data or
        // network-error screen.
        hideStatus();
    }

    public void showNoData() {
        // Uses drawable 0 and an empty message.
        showNoData("");
    }

    public void showNoData(CharSequence message) {
        showNoData(0, message);
    }

    public void showNoData(int drawableRes, CharSequence message) {
        AbsStatusFragment fragment = NoDataFragment.newInstance(drawableRes, message);
        fragment.setClickListener(getLoadListener());
        showStatus(fragment);
    }

    /**
     * Page errors show in the bottom bar of the StatusLayout that holds the loading_more view;
     * tapping it retries like the status screens.
     */
    public void showPageError(String errorMsg) {
        if (!checkActivityValid()) return;
        View loadingMore = findViewById(R.id.loading_more);
        // The cast requires loading_more to sit directly inside a StatusLayout; when the layout
        // has no loading_more view, nothing happens.
        if (loadingMore != null) {
            ((StatusLayout) loadingMore.getParent()).showError(errorMsg, getLoadListener());
        }
    }

    public void showNetworkErr() {
        AbsStatusFragment fragment = new NetworkErrorFragment();
        fragment.setClickListener(getLoadListener());
        showStatus(fragment);
    }

    public void hideStatus() {
        Fragment status = getSupportFragmentManager().findFragmentByTag(STATUS_TAG);
        if (status != null) {
            getSupportFragmentManager().beginTransaction().remove(status).commitAllowingStateLoss();
        }
    }

    /**
     * 状态页点击重试
     */
    public View.OnClickListener getLoadListener() {
        // Each call returns a new listener; its clicks go to onReloadDate, which is empty here and
        // is overridden by screens that can reload.
        return v -> onReloadDate();
    }

    public void onReloadDate() {
    }

    /*-------------------- 其它 --------------------*/

    public Fragment getTopFragment() {
        // Returns the first visible fragment in the FragmentManager's list, so when several
        // fragments are visible, only that one receives keys and results.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment topFragment = getTopFragment();
        // A BaseFragment that returns true consumes the key; otherwise the activity handles it as
        // usual.
        if (topFragment instanceof BaseFragment && ((BaseFragment) topFragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment topFragment = getTopFragment();
        // Only a top fragment of one of these two base types gets the result forwarded; other
        // fragment types do not.
        if (topFragment instanceof BaseFragment || topFragment instanceof BaseMvpFragment) {
            topFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void hideIME() {
        View focusView = getCurrentFocus();
        if (focusView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    /*-------------------- 权限 --------------------*/

    public void checkPermission(PermissionActivity.PermissionCallback callback, int rationale, String... permissions) {
        // The callback is stored before asking so that onPermissionsAllGranted can reach it, and a
        // later checkPermission replaces it. If every permission is already held, the callback
        // runs at once without a prompt.
        permissionCallback = callback;
        if (EasyPermissions.hasPermissions(this, permissions)) {
            callback.onGranted();
        } else {
            EasyPermissions.requestPermissions(this, getString(rationale), RC_PERM, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the results and reports them to this activity's permission
        // callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsAllGranted() {
        if (permissionCallback != null) {
            permissionCallback.onGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.perm_tip), R.string.setting, R.string.cancel, null, perms);
    }

    @Override
    public void change2NoConnection() {
    }

    @Override
    public void connectiveWifi() {
    }

    @Override
    public void wifiChange2MobileData() {
    }

    @Override
    public void connectiveMobileData() {
    }

    @Override
    public void mobileDataChange2Wifi() {
    }
}
