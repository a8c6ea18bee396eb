/*
 * Abstract MVP activity base that wraps views passed to its setContentView overloads and
 * setRnContentView in a FrameLayout, with an optional global notice overlay on top. onCreate opens
 * a CompositeDisposable for chat-room events and a separate RxBus subscription whose string
 * messages show or hide a progress dialog or a low-balance prompt; onDestroy disposes both and
 * dismisses the dialog. The stopped flag, set in onStop and cleared in onResume, gates chat-room
 * event handling, while the overlay is paused and resumed in the same calls. Activity results, key
 * presses and home presses are offered to fragments, and permission checks go through
 * EasyPermissions with one stored callback.
 */
package com.hi.cat.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.hi.cat.avroom.widget.GlobalNoticeView;
import com.hi.cat.common.permission.EasyPermissions;
import com.hi.cat.common.permission.PermissionActivity;
import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.cat.libcommon.base.AbstractMvpRnActivity;
import com.hi.cat.libcommon.base.MvpPresenter;
import com.hi.cat.libcommon.base.MvpView;
import com.hi.cat.libcommon.event.RxBus;
import com.hi.cat.reciever.ConnectiveChangedReceiver;
import com.hi.cat.utils.AppContextHolder;
import com.hi.cat.utils.AppLog;
import com.hi.cat.utils.StatusBarUtils;
import com.hi.cat.utils.ToastUtils;
import com.hi.xchat_core.im.custom.bean.DecorationReceivedAttachment;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.market.model.ShoppingModel;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.hi.xchat_framework.util.config.BasicConfig;
import com.online.rapworld.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.List;

public abstract class BaseMvpRnActivity<V extends MvpView, P extends MvpPresenter<V>> extends AbstractMvpRnActivity<V, P>
        implements BaseActivityListener,
        ConnectiveChangedReceiver.NetworkChangeListener,
        EasyPermissions.PermissionCallbacks {

    /**
     * Set to this in onCreate for subclasses; null before onCreate runs.
     */
    protected Activity activity;
    /**
     * Subscription to String messages on RxBus; kept apart from compositeDisposable and disposed
     * separately in onDestroy.
     */
    private Disposable busDisposable;
    /**
     * Holds the chat-room event subscription; created in onCreate and set to null in onDestroy, so
     * subclasses may only add to it between those calls.
     */
    protected CompositeDisposable compositeDisposable;
    ShoppingModel shoppingModel = new ShoppingModel();
    /**
     * Created on first use by getDialogManager and reused for progress, confirm and dismiss calls.
     */
    private ConfirmDialog dialogManager;
    /**
     * Non-null only after a content-setting method ran with showGlobalNotice() true; every use
     * here checks for null first.
     */
    private GlobalNoticeView globalNotice;
    /**
     * Last callback given to checkPermission; a second call before the first request is answered
     * replaces it, so only the latest caller is notified.
     */
    private PermissionActivity.PermissionCallback permissionCallback;
    protected TitleBar titleBar;

    /**
     * True between onStop and the next onResume; onReceiveChatRoomEvent drops events while it is
     * set instead of queueing them.
     */
    private boolean stopped = false;

    /**
     * 订阅观察者
     */
    private void subscribeShowEvents() {
        // The bus is keyed by type, so every String posted reaches each live instance of this
        // class; strings other than the three below are ignored. The empty error handler keeps
        // errors away from RxJava's global handler, but an error still ends this subscription.
        busDisposable = RxBus.getInstance()
                .toObservable(String.class)
                .subscribe(str -> {
                    if ("show".equals(str)) {
                        getDialogManager().showProgressDialog(this, "加载中...", true);
                    } else if ("hide".equals(str)) {
                        getDialogManager().dismissDialog();
                    } else if ("noBanlance".equals(str)) {
                        getDialogManager().showOkCancelDialog("余额不足，请充值", true, new RechargeListener(BaseMvpRnActivity.this));
                    }
                }, throwable -> {
                });
    }

    /**
     * Uses a fresh ConfirmDialog instead of the one from getDialogManager; confirming runs a
     * DecorationUseListener bound to this activity and the received prop.
     */
    private void showDecorationReceivedDialog(DecorationReceivedAttachment attachment) {
        if (attachment == null) {
            return;
        }
        new ConfirmDialog(this).showTitledOkCancelDialog(getString(R.string.notice_title), "获得 " + attachment.nick + " 送的 " +
                attachment.propName + "赶紧换上装扮试试看吧~", true, new DecorationUseListener(this, attachment), R.string.use_now);
    }

    private void showGlobalNotification() {
        if (globalNotice != null)
            globalNotice.resume();
    }

    /**
     * Open-box notices depend on the shouldShowOpenBoxNotice hook; plain global notifications
     * ignore it.
     */
    private void showGlobalOpenBoxNotice() {
        if (globalNotice != null && shouldShowOpenBoxNotice()) {
            globalNotice.resume();
        }
    }

    /**
     * rationale is a string resource id. If every permission is already held the callback fires at
     * once; otherwise request code 123 is sent and the answer arrives in
     * onRequestPermissionsResult, which passes it to EasyPermissions with this activity as the
     * callbacks.
     */
    public void checkPermission(PermissionActivity.PermissionCallback callback, int rationale, String... permissions) {
        permissionCallback = callback;
        // 检查传入的权限是否已经获取
        if (EasyPermissions.hasPermissions(this, permissions)) {
            // Already have permission, do the thing
            if (permissionCallback != null) {
                permissionCallback.onGranted();
            }
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(rationale), 123, permissions);
        }
    }

    /**
     * Goes through getDialogManager, so with no dialog yet it first creates an empty manager.
     */
    public void dismissDialog() {
        getDialogManager().dismissDialog();
    }

    /**
     * Lazily creates the dialog manager of this activity.
     */
    public ConfirmDialog getDialogManager() {
        // Clicks outside the dialog are set not to cancel it, once, at creation.
        if (dialogManager == null) {
            dialogManager = new ConfirmDialog(this);
            dialogManager.setCanceledOnClickOutside(false);
        }
        return dialogManager;
    }

    /**
     * 获取最上层的 fragment
     */
    public Fragment getTopFragment() {
        // Returns the first non-null visible fragment in the manager's list order, which is not
        // necessarily the one drawn on top; null when none is visible.
        List<Fragment> topFragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : topFragmentList) {
            if (fragment == null) {
                continue;
            }

            if (fragment.isVisible()) {
                return fragment;
            }
        }

        return null;
    }

    /**
     * 隐藏当前获取焦点的 view 的软键盘.
     */
    public void hideIME() {
        View v = getCurrentFocus();
        if (v != null) {
            hideIME(v);
        }
    }

    /**
     * Looks up R.id.title_bar in the current layout; a layout without that id leaves titleBar null
     * and skips the styling.
     */
    public void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        if (titleBar != null) {
            // Immersive mode makes the bar reserve the status-bar height above its content,
            // matching the transparent status bar set in onCreate by the same hook.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && needSteepStateBar()) {
                titleBar.setImmersive(true);
            }
            titleBar.setTitleColor(getResources().getColor(com.hi.papa.views.R.color.app_color_ff333333));
            titleBar.setActionTextColor(getResources().getColor(com.hi.papa.views.R.color.app_color_ff333333));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Every fragment gets the result, and through dispatchActivityResult each nested child
        // too, whichever one started the request; null entries are only logged.
        if (fragmentManager.getFragments().size() > 0) {

            for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
                Fragment fragment = fragmentManager.getFragments().get(i);
                if (fragment == null) {
                    AppLog.logJson((Object) "Activity no fragment");
                } else {
                    dispatchActivityResult(fragment, requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before the chat-room subscription below is added to it.
        compositeDisposable = new CompositeDisposable();

        if (needSteepStateBar()) {
            setStatusBar();
        }
        activity = this;
        // Unregistered in onDestroy, after super.onDestroy.
        CoreEventBus.registerObject(this);

        // Events are observed on the main thread because the handlers show dialogs and touch
        // views.
        compositeDisposable.add(
                IMNetEaseManager.get().getChatRoomEventObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> {
                            if (event == null) {
                                return;
                            }
                            onReceiveChatRoomEvent(event);
                        }));
        subscribeShowEvents();
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy means no chat-room or bus message handled after this
        // point can open a dialog on this activity.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
        if (busDisposable != null) {
            busDisposable.dispose();
            busDisposable = null;
        }
        dismissDialog();
        super.onDestroy();
        CoreEventBus.unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A visible BaseFragment gets first refusal on key presses; only if it returns false does
        // normal activity handling run.
        Fragment topFragment = getTopFragment();
        if (null != topFragment && topFragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) topFragment;
            if (baseFragment.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
            // Reflection on the framework's MenuBuilder makes icons show in the action-bar
            // overflow menu; any failure is swallowed and the menu opens as it would otherwise.
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button acts as back unless a visible BaseFragment consumes it first; either way
        // it is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            Fragment topFragment = getTopFragment();
            if (null != topFragment && topFragment instanceof BaseFragment) {
                if (topFragment.onOptionsItemSelected(item)) {
                    return true;
                }
            }
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Closes any open keyboard whenever the activity leaves the foreground.
        hideIME();
        super.onPause();
    }

    @Override
    public void onPermissionsAllGranted() {
        if (permissionCallback != null) {
            permissionCallback.onGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // This will display a dialog directing them to enable the permission in app settings.
        EasyPermissions.showSettingsDialog(this, getString(R.string.perm_tip), R.string.setting, R.string.cancel, null, perms);
    }

    /**
     * Subclasses may override this. Nothing is handled while stopped. Codes 73 and 75 resume the
     * notice overlay, 73 only when shouldShowOpenBoxNotice allows, and 82 shows the decoration
     * dialog only when the current foreground activity has this instance's class, so activities of
     * other classes in the back stack skip it.
     */
    protected void onReceiveChatRoomEvent(RoomEvent event) {
        if (stopped) {
            return;
        }

        switch (event.getEvent()) {
            case 73:
                showGlobalOpenBoxNotice();
                break;
            case 75:
                showGlobalNotification();
                break;

            case 82:
                if (!AppContextHolder.getCurrentActivity().getClass().equals(this.getClass())) {
                    return;
                }
                showDecorationReceivedDialog((DecorationReceivedAttachment) event.getCustomAttachment());
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared here rather than in onStart, so events arriving between onStart and onResume are
        // still dropped.
        stopped = false;
        if (globalNotice != null) {
            // Asks the overlay for its next notice on every return to the foreground.
            globalNotice.showNextNotice();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set after super.onStop; with the overlay paused, a background instance neither reacts to
        // chat-room events nor advances notices.
        stopped = true;
        if (globalNotice != null) {
            globalNotice.pause();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with a null parent, so layout_ attributes on the XML root are ignored and the
        // wrapper's default params apply.
        View contentView = LayoutInflater.from(this).inflate(layoutResID, null);
        FrameLayout decorView = new FrameLayout(this);
        decorView.addView(contentView);
        // The notice is added after the content so it draws above it; only this overload installs
        // the watch-view click listener.
        if (showGlobalNotice()) {
            globalNotice = new GlobalNoticeView(this);
            globalNotice.setWatchViewClickListener(createWatchViewClickListener());
            decorView.addView(globalNotice);
        }
        super.setContentView(decorView);
        // Runs after the wrapper is attached, so findViewById can reach the title bar.
        initTitleBar();
    }


    /**
     * For views built elsewhere: the wrapper is added with addContentView instead of replacing the
     * content, and no watch-view listener or title bar setup runs.
     */
    public void setRnContentView(View contentView) {
        FrameLayout decorView = new FrameLayout(this);
        decorView.addView(contentView);
        if (showGlobalNotice()) {
            globalNotice = new GlobalNoticeView(this);
            decorView.addView(globalNotice);
        }
        super.addContentView(decorView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Default status-bar styling applied by onCreate when needSteepStateBar returns true;
     * subclasses can override it.
     */
    protected void setStatusBar() {
        StatusBarUtils.setTransparentForView(this, null);
        StatusBarUtils.applyStatusBarStyle(this);
    }


    /**
     * Delegates to the three-argument overload with 0 for both background colour and animation id.
     */
    public void showLoading(View loadingView) {
        showLoading(loadingView, 0, 0);
    }

    public void showLoading(View loadingView, int bgColor, int animResId) {

    }


    public void toast(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Depth first: a fragment receives the result before its children, and every nested level is
     * visited.
     */
    private void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        // 获取子Fragment
        List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f == null) {
                continue;
            }

            dispatchActivityResult(f, requestCode, resultCode, data);
        }
    }

    public void hideIME(View v) {
        // The application context reaches the input service; the given view's window token selects
        // the window whose keyboard is hidden.
        InputMethodManager imm = (InputMethodManager) BasicConfig.INSTANCE.getAppContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Hook used only by setContentView(int); returning null installs no listener.
     */
    protected GlobalNoticeView.WatchViewClickListener createWatchViewClickListener() {
        return null;
    }

    /**
     * Read by onCreate and initTitleBar; return false to keep the normal status bar and a
     * non-immersive title bar.
     */
    protected boolean needSteepStateBar() {
        return true;
    }

    protected boolean shouldShowOpenBoxNotice() {
        return true;
    }

    /**
     * Read by every content-setting method; return false to leave globalNotice null, which turns
     * all notice handling here into no-ops.
     */
    protected boolean showGlobalNotice() {
        return true;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Network-change callbacks from ConnectiveChangedReceiver have empty bodies here; subclasses
     * override the ones they need.
     */
    @Override
    public void change2NoConnection() {

    }

    @Override
    public void connectiveMobileData() {

    }

    @Override
    public void connectiveWifi() {

    }

    @Override
    public void mobileDataChange2Wifi() {

    }

    @Override
    public void wifiChange2MobileData() {

    }

    /**
     * Same wrapping as the resource-id overload, but without the watch-view listener or
     * initTitleBar, so titleBar keeps whatever value it had.
     */
    @Override
    public void setContentView(View decorView) {
        FrameLayout fl = new FrameLayout(this);
        fl.addView(decorView);
        if (showGlobalNotice()) {
            globalNotice = new GlobalNoticeView(this);
            fl.addView(globalNotice);
        }
        super.setContentView(fl);
    }
}
