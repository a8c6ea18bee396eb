/*
 * Base for the app's screens. It wraps each content view in a FrameLayout that can float a global
 * notice view, and it hosts swappable status fragments in the layout's status_layout container.
 * Keys, the up button and activity results go to the top visible BaseFragment first. onCreate
 * subscribes to chat-room events through a CompositeDisposable that onDestroy disposes, and
 * mIsStop makes those events act only between onResume and onStop. Each resume also listens to
 * RxBus strings until the next pause, which show or hide a progress dialog or offer a recharge.
 */
package com.hi.cat.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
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

import com.hi.cat.avroom.widget.GlobalNoticeView;
import com.hi.cat.common.AbsStatusFragment;
import com.hi.cat.common.LoadingFragment;
import com.hi.cat.common.NetworkErrorFragment;
import com.hi.cat.common.NoDataFragment;
import com.hi.cat.common.ReloadFragment;
import com.hi.cat.common.permission.EasyPermissions;
import com.hi.cat.common.permission.PermissionActivity;
import com.hi.cat.common.widget.StatusLayout;
import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.cat.libcommon.event.RxBus;
import com.hi.cat.reciever.ConnectiveChangedReceiver;
import com.hi.cat.ui.widget.DefaultToolBar;
import com.hi.cat.utils.AppContextHolder;
import com.hi.cat.utils.DesCipher;
import com.hi.cat.utils.SpUtils;
import com.hi.cat.utils.StatusBarUtils;
import com.hi.cat.utils.ToastUtils;
import com.hi.xchat_core.im.custom.bean.DecorationReceivedAttachment;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.market.model.ShoppingModel;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.hi.xchat_framework.util.util.ActivityUtils;
import com.imuxuan.floatingview.FloatingView;
import com.talnedor.http_capture.HttpCapture;
import com.netease.nim.uikit.common.activity.UI;
import com.online.rapworld.R;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.message.PushAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * <p> 继承显示加载错误页面的 具体页面需要继承此类
 */
public abstract class BaseActivity extends UI implements BaseActivityListener,
        ConnectiveChangedReceiver.NetworkChangeListener, EasyPermissions.PermissionCallbacks {
    ShoppingModel model = new ShoppingModel();
    /**
     * 页面是否处于 stop 状态
     */
    private boolean mIsStop = false;

    /**
     * 状态页 fragment 的 tag
     */
    private static final String STATUS_TAG = "STATUS_TAG";

    /**
     * Rx生命周期管理 防止内存泄漏
     */
    protected CompositeDisposable mCompositeDisposable;

    /**
     * Set to this in onCreate after super.onCreate, so it is null only before that point.
     */
    public Activity mContext;


    protected TitleBar mTitleBar;
    protected DefaultToolBar mToolBar;

    /**
     * Request code used by every checkPermission request to EasyPermissions.
     */
    protected static final int RC_PERM = 123;

    /**
     * Holds the callback from the latest checkPermission call. A new call replaces it, so only the
     * most recent request is told when everything is granted.
     */
    private PermissionActivity.PermissionCallback mListener;

    /**
     * Created on first use by getDialogManager and released in onDestroy.
     */
    private ConfirmDialog mDialogManager;

    /**
     * Created by setContentView only when showGlobalNotice() returns true and null otherwise,
     * which is why every use checks for null.
     */
    private GlobalNoticeView mGlobalNoticeView;

    /**
     * On API 26, a translucent or floating activity has its manifest orientation cleared before
     * super.onCreate runs. Because setRequestedOrientation is overridden below to skip the call in
     * that case, the forced-portrait line has no effect there.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android 8.0 用透明主题 后固定设置方向 解决bug
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        mCompositeDisposable = new CompositeDisposable();
        // The same needSteepStateBar flag also decides whether initTitleBar makes the title bar
        // immersive.
        if (needSteepStateBar()) {
            setStatusBar();
        }
        mContext = this;
        // 强行竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Matched by the CoreEventBus.unregister call in onDestroy.
        CoreEventBus.registerObject(this);
        // The subscription lives in mCompositeDisposable and ends in onDestroy. Null events are
        // dropped before they reach onReceiveChatRoomEvent, which subclasses may override.
        mCompositeDisposable.add(IMNetEaseManager.get().getChatRoomEventObservable().subscribe((Consumer<RoomEvent>) event -> {
            if (event == null) {
                return;
            }
            onReceiveChatRoomEvent(event);
        }));
    }

    /**
     * 将Activity的方向重置为未指定，避免Android 8.0的bug
     */
    private boolean fixOrientation() {
        // Uses reflection on Activity's private mActivityInfo to set its orientation to
        // unspecified. On any failure it prints the stack trace and returns false.
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断是否透明背景的Activity
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the hidden Window styleable array and passes the theme's attributes to the
            // hidden ActivityInfo.isTranslucentOrFloating. If any lookup fails, the answer stays
            // false and the activity is treated as opaque.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Android8.0的bug修复
     *
     * @param requestedOrientation
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Android 8.0 用透明主体后不能固定设置方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // On API 26 a translucent or floating activity only logs here, so no orientation
            // request from this class or a subclass reaches the framework on that version.
            Logger.i("avoid calling setRequestedOrientation when Oreo.");
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing ends the chat-room subscription. Nulling the field makes a later onDestroy
        // skip this step.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }

        if(mDialogManager!=null){
            mDialogManager.release();
        }

        super.onDestroy();
        // Runs after super.onDestroy and pairs with the registration in onCreate.
        CoreEventBus.unregister(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The top visible BaseFragment gets the key first, and the activity handles it only if the
        // fragment returns false.
        Fragment topFragment = getTopFragment();
        if (topFragment != null) {
            if (topFragment instanceof BaseFragment) {
                if (((BaseFragment) topFragment).onKeyDown(keyCode, event)) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a top fragment that is a BaseFragment is forwarded the result here, and this
        // happens before the activity's own handling.
        Fragment topFragment = getTopFragment();
        if (topFragment instanceof BaseFragment) {
            topFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden from the focused view before leaving. Any exception thrown by the
        // superclass back handling is printed and swallowed.
        hideIME();
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 需要更新主题的界面 需要重写此方法 动态更改主题
     */
    protected boolean setDefaultBackgroundColor() {
        return true;
    }

    /**
     * 是否需要更新状态栏 默认true
     */
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // For the action bar's MenuBuilder, reflection calls setOptionalIconsVisible(true) so
        // overflow items show their icons. Any reflection failure is ignored and the menu opens
        // normally.
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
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
        // Only the home/up button is handled here. The top visible BaseFragment may consume it;
        // otherwise it acts as back, and it is always reported as handled.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        Fragment topFragment = getTopFragment();
        if (topFragment != null && topFragment instanceof BaseFragment && topFragment.onOptionsItemSelected(item)) {
            return true;
        }
        onBackPressed();
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 根据本地开关启用或关闭网络抓包
        if (SpUtils.getDefault().getBoolean("app_http_logger_name", false)) {
            HttpCapture.setEnabled(true);
            HttpCapture.showEntry(this);
        } else {
            HttpCapture.setEnabled(false);
            HttpCapture.hideEntry(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches the floating view from this screen. mIsStop then makes onReceiveChatRoomEvent
        // ignore events until the next onResume.
        FloatingView.get().detach(this);
        mIsStop = true;
        if(mGlobalNoticeView!=null){
            mGlobalNoticeView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsStop = false;
        // Subscribed on every resume and ended at the next pause by bindUntilEvent, so only the
        // foreground screen reacts and repeated resumes do not stack subscriptions. "show" opens
        // the progress dialog, "hide" dismisses it, "noBanlance" offers a recharge, and any other
        // string or error is ignored.
        RxBus.getInstance().toObservable(String.class)
                .compose(bindUntilEvent(ActivityEvent.PAUSE))
                .subscribe((Consumer<String>) action -> {
                    if ("show".equals(action)) {
                        getDialogManager().showProgressDialog(this, "加载中...", true);
                    } else if ("hide".equals(action)) {
                        getDialogManager().dismissDialog();
                    } else if ("noBanlance".equals(action)) {
                        getDialogManager().showMessageDialog("余额不足，请充值", true, new ChargeCallback(this));
                    }
                }, e -> {
        });
        // Resumes the notice queue that onStop paused.
        if(mGlobalNoticeView!=null){
            mGlobalNoticeView.showNextNotice();
        }
    }


    /**
     * 设置状态栏
     */
    protected void setStatusBar() {
        StatusBarUtils.setStatusBar(this, null);
        StatusBarUtils.setStatusBarMode(this);
    }

    /**
     * DES 加密后 Base64 编码，失败时返回空串
     */
    public String DESAndBase64(String text) {
        // Callers get an empty string instead of an exception when encryption fails.
        String result;
        try {
            result = DesCipher.encrypt(text);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public void toast(int resId) {
        ToastUtils.showToast(resId);
    }

    public void toast(String text) {
        ToastUtils.showMessage(text);
    }

    /**
     * 收起键盘
     */
    public void hideIME() {
        // Does nothing when no view has focus, because the window token is taken from the focused
        // view.
        View focusView = getCurrentFocus();
        if (focusView != null) {
            hideIME(focusView);
        }
    }

    /**
     * 收起键盘
     */
    public void hideIME(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    protected boolean isValid() {
        return !isFinishing() && !isDestroyed();
    }

    public boolean isTopActivity() {
        return ActivityUtils.isTopActivity(this);
    }


    /**
     * 检查权限
     */
    public void checkPermission(@NonNull PermissionActivity.PermissionCallback listener, int rationale, @NonNull String... permissions) {
        // The listener is stored first so that both the immediate path and a later
        // onPermissionsAllGranted reach it. When everything is already granted, onGranted runs
        // synchronously and no request is made. rationale is a string resource id.
        mListener = listener;
        if (EasyPermissions.hasPermissions(this, permissions)) {
            if (mListener != null) {
                mListener.onGranted();
            }
        } else {
            // 有未获取的权限，先申请
            EasyPermissions.requestPermissions(this, getString(rationale), RC_PERM, permissions);
        }
    }

	/*-------EasyPermissions 回调 Start-------*/

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Only an all-granted result notifies the stored listener. Partial grants fall into the empty
     * onPermissionsGranted, and denials never notify it.
     */
    @Override
    public void onPermissionsAllGranted() {
        if (mListener != null) {
            mListener.onGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
		/*
		 * 使用下面的方法开启App详情界面，用户自己到权限中心为APP开启权限
		 */
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.perm_tip), R.string.setting, R.string.cancel, null, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw results to EasyPermissions with this activity as the callbacks receiver.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }



    /**
     * The network-change hooks are empty here, and subclasses override the ones they need.
     */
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

    /**
     * 接收到消息
     *
     * @param event
     */
    protected void onReceiveChatRoomEvent(RoomEvent event) {
        // 页面不可见时不处理
        if (mIsStop) {
            return;
        }
        // Events 75 and 73 both just resume the notice view. Event 82 shows a dialog only when
        // this exact class is the current activity, so other started screens that received the
        // same event stay silent.
        switch (event.getEvent()) {
            case 75:// 显示全服通告
                showGlobalNotification();
                break;
            case 73:// 显示全服开箱通告
                showGlobalOpenBoxNotice();
                break;
            case 82: //获得新的装扮
                if (AppContextHolder.getCurrentActivity().getClass().equals(this.getClass())) {
                    // The cast expects event 82 to carry a DecorationReceivedAttachment, and a
                    // null attachment makes the dialog method return early.
                    DecorationReceivedAttachment decorationReceivedAttachment = (DecorationReceivedAttachment) event.getCustomAttachment();
                    showDecorationReceivedDialog(decorationReceivedAttachment);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示获得装扮对话框
     *
     * @param decorationReceivedAttachment
     */
    private void showDecorationReceivedDialog(DecorationReceivedAttachment decorationReceivedAttachment) {
        if (decorationReceivedAttachment == null) {
            return;
        }
        // Uses a new ConfirmDialog rather than the shared mDialogManager. The message joins the
        // sender's nick and the prop name, and confirming runs UseDecorationCallback with the
        // attachment.
        new ConfirmDialog(this).showConfirmDialog(getString(R.string.notice_title), "获得 " + decorationReceivedAttachment.nick + " 送的 " + decorationReceivedAttachment.propName + "赶紧换上装扮试试看吧~", true, new UseDecorationCallback(this, decorationReceivedAttachment), R.string.use_now);
    }


    /**
     * 全服显示通告
     */
    private void showGlobalNotification() {
        if (mGlobalNoticeView != null) {
            mGlobalNoticeView.resume();
        }
    }

    /**
     * 全服显示通告
     */
    private void showGlobalOpenBoxNotice() {
        if (mGlobalNoticeView != null) {
            mGlobalNoticeView.resume();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the root's layout_* params, so the content gets the
        // FrameLayout's default params. The frame lets the notice view sit on top of the content.
        View contentView = LayoutInflater.from(this).inflate(layoutResID, null);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.addView(contentView);
        // The null check means only the first setContentView call on this activity creates a
        // notice view.
        if(showGlobalNotice()&& mGlobalNoticeView==null){
            mGlobalNoticeView = new GlobalNoticeView(this);
            frameLayout.addView(mGlobalNoticeView);
        }
        super.setContentView(frameLayout);
        // initTitleBar runs only on this layout-id path. The View overload leaves the title bar to
        // the caller.
        initTitleBar();
    }

    /**
     * Same wrapping as the layout-id overload, but without the title bar setup.
     */
    @Override
    public void setContentView(View view) {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.addView(view);
        if(showGlobalNotice()&& mGlobalNoticeView==null){
            mGlobalNoticeView = new GlobalNoticeView(this);
            frameLayout.addView(mGlobalNoticeView);
        }
        super.setContentView(frameLayout);
    }

    /**
     * Subclasses return false to get a bare content frame with no notice view.
     */
    protected boolean showGlobalNotice(){
        return true;
    }

    /*-----------------------加载弹层 Start------------------------*/


    /**
     * 显示加载中
     */
    public void showLoading() {
        showLoading(0, 0);
    }

    public void showLoading(View view) {
        showLoading(view, 0, 0);
    }

    /**
     * The View-based status overloads are empty in this class and do nothing unless a subclass
     * overrides them.
     */
    public void showLoading(View view, int src, int txtId) {

    }

    /**
     * 显示加载中
     */
    @SuppressLint("ResourceType")
    public void showLoading(int src, int txtId) {
        if (!checkActivityValid()) return;

        // Status fragments go into the view with id status_layout, and a layout without one makes
        // this a no-op. Each one replaces the previous one under STATUS_TAG so hideStatus can find
        // it. commitAllowingStateLoss lets the commit run even after state has been saved, without
        // throwing.
        View prevView = findViewById(R.id.status_layout);
        if (prevView != null && prevView.getId() > 0) {
            LoadingFragment loadingFragment = LoadingFragment.newInstance(src, txtId);
            getSupportFragmentManager().beginTransaction().replace(prevView.getId(), loadingFragment, STATUS_TAG).commitAllowingStateLoss();
        }
    }


//	/**------------------------加载弹层 End-----------------------*/


    protected boolean checkActivityValid() {
        return ActivityUtils.isValid(this);
    }

    //----------------------Error or Empty Module Start---------------------------

    /**
     * 重新加载数据
     */
    public void onReloadDate() {

    }

    /**
     * 显示加载异常
     */
    public void showReload() {
        showReload(0, 0);
    }

    /**
     * 显示加载异常
     */
    public void showReload(View view, int src, int txtId) {
    }

    /**
     * 显示加载异常
     */
    @SuppressLint("ResourceType")
    public void showReload(int src, int txtId) {
        if (!checkActivityValid()) return;
        View prevView = findViewById(R.id.status_layout);
        if (prevView != null && prevView.getId() > 0) {
            // The fragment's click goes through getLoadListener to onReloadDate, so retry behavior
            // comes from the subclass.
            AbsStatusFragment fragment = ReloadFragment.newInstance(src, txtId);
            fragment.setClickListener(getLoadListener());
            getSupportFragmentManager().beginTransaction().replace(prevView.getId(), fragment, STATUS_TAG).commitAllowingStateLoss();
        }
    }

    /**
     * 显示加载异常
     */
    public void showPageError(View pageView, int src) {
    }

    public void showPageError(String errorMsg) {
        if (!checkActivityValid()) return;
        // Unlike the fragment-based states, this one needs a view with id loading_more whose
        // parent is a StatusLayout. Without that view, nothing happens.
        View prevView = findViewById(R.id.loading_more);
        if (prevView == null) return;
        ((StatusLayout) prevView.getParent()).showError(errorMsg, getLoadMoreListener());
    }

    public void showNoLogin() {

    }

    /**
     * Uses the same loading_more lookup as showPageError, with the same no-op when the view is
     * missing.
     */
    public void showPageLoading() {
        if (!checkActivityValid()) return;
        View prevView = findViewById(R.id.loading_more);
        if (prevView == null) return;
        ((StatusLayout) prevView.getParent()).showLoading();
    }

    /**
     * 显示加载异常 监听
     */
    public View.OnClickListener getLoadListener() {
        // Builds a new listener on each call that only calls onReloadDate.
        return v -> onReloadDate();
    }

    /**
     * 底部加载更多失败 监听
     */
    public View.OnClickListener getLoadMoreListener() {
        // Null by default, so showError gets no retry action unless a subclass overrides this.
        return null;
    }

    /**
     * 无手机网络LiveData监听
     *
     * @return
     */
    public View.OnClickListener getNoMobileLiveDataListener() {
        // Null by default, and subclasses override it to supply a listener.
        return null;
    }

    /**
     * 显示暂无数据
     */
    public void showNoData() {
        showNoData(0, "");
    }


    /**
     * 显示暂无数据
     */
    public void showNoData(View view, int src, CharSequence message) {
    }

    /**
     * 显示暂无数据
     */
    public void showNoData(CharSequence message) {
        showNoData(0, message);
    }

    /**
     * 显示暂无数据
     */
    @SuppressLint("ResourceType")
    public void showNoData(int src, CharSequence message) {
        if (!checkActivityValid()) return;

        View prevView = findViewById(R.id.status_layout);
        if (prevView != null && prevView.getId() > 0) {
            AbsStatusFragment fragment = NoDataFragment.newInstance(src, message);
            fragment.setClickListener(getLoadListener());
            getSupportFragmentManager().beginTransaction().replace(prevView.getId(), fragment, STATUS_TAG).commitAllowingStateLoss();
        }
    }


    /**
     * 显示网络异常
     */
    @SuppressLint("ResourceType")
    public void showNetworkErr() {
        if (!checkActivityValid()) return;
        View prevView = findViewById(R.id.status_layout);
        if (prevView != null && prevView.getId() > 0) {
            AbsStatusFragment fragment = new NetworkErrorFragment();
            fragment.setClickListener(getLoadListener());
            getSupportFragmentManager().beginTransaction().replace(prevView.getId(), fragment, STATUS_TAG).commitAllowingStateLoss();
        }

    }

    /**
     * 隐藏加载弹层
     */
    public void hideStatus() {
        // Removes whichever status fragment was last added under STATUS_TAG, and does nothing when
        // none is present.
        Fragment prev = getSupportFragmentManager().findFragmentByTag(STATUS_TAG);
        if (prev != null) {
            getSupportFragmentManager().beginTransaction().remove(prev).commitAllowingStateLoss();
        }
    }

//----------------------Error or Empty Module End---------------------------

    public void initTitleBar() {
        // Looks up title_bar in the current content, and layouts without it skip all styling. The
        // bar is made immersive only on API 19 and above, and only when needSteepStateBar is true.
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        if (mTitleBar != null) {
            // Android 4.4 以上才设置沉浸式标题栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && needSteepStateBar()) {
                mTitleBar.setImmersive(true);

            }
            mTitleBar.setTitleColor(getResources().getColor(com.hi.papa.views.R.color.app_color_white));
            mTitleBar.setActionTextColor(getResources().getColor(com.hi.papa.views.R.color.app_color_white));
        }
    }

    /**
     * Unlike initTitleBar(), this always turns immersive off and adds a white back arrow whose
     * click calls onLeftClickListener.
     */
    public void initTitleBar(String title) {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);

        if (mTitleBar != null) {
                mTitleBar.setTitle(title);
                mTitleBar.setImmersive(false);
                mTitleBar.setTitleColor(getResources().getColor(com.hi.papa.views.R.color.app_color_white));
                mTitleBar.setActionTextColor(getResources().getColor(com.hi.papa.views.R.color.app_color_white));
                mTitleBar.setLeftImageResource(R.drawable.icon_arrow_white_back);
                mTitleBar.setLeftClickListener(v -> onLeftClickListener());
        }
    }

    /**
     * Finishes the screen by default, and subclasses override it to change what the back arrow
     * does.
     */
    protected void onLeftClickListener() {
        finish();
    }

    /**
     * Built once per activity and reused by the RxBus show, hide and noBanlance handling. Touching
     * outside does not dismiss it.
     */
    public ConfirmDialog getDialogManager() {
        if(mDialogManager==null){
            mDialogManager = new ConfirmDialog(this);
            mDialogManager.setCanceledOnTouchOutside(false);
        }
        return  mDialogManager;
    }

    /*-----------------------fragment like Start------------------------*/

    /**
     * 获取最上层的fragment
     */
    public Fragment getTopFragment() {
        // The first visible fragment in FragmentManager list order counts as the top one. Returns
        // null if no fragment is visible.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f != null && f.isVisible()) {
                return f;
            }
        }
        return null;
    }


    /*-----------------------fragment like End------------------------*/

}
