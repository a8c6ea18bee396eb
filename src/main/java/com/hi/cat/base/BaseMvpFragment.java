/*
 * Base class for MVP fragments that inflates the layout from getLayoutId, registers with
 * CoreEventBus from attach to detach when shouldRegisterEventBus allows it, keeps a
 * CompositeDisposable from onCreate to onDestroy, and listens to back stack changes from onStart
 * to onStop. Status screens (loading, no data, network error) are swapped into the child view with
 * id status_layout under the tag "STATUS_TAG", and removeStatusFragment takes them out again.
 * Nested fragments that start an activity for result push their child index onto the parent's
 * parentIndexStack, so the parent's onActivityResult can hand the result back down to them.
 */
package com.hi.cat.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.hi.cat.common.AbsStatusFragment;
import com.hi.cat.common.LoadingFragment;
import com.hi.cat.common.NetworkErrorFragment;
import com.hi.cat.common.NoDataFragment;
import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.cat.libcommon.base.AbstractMvpFragment;
import com.hi.cat.libcommon.base.MvpPresenter;
import com.hi.cat.libcommon.base.MvpView;
import com.hi.cat.reciever.ConnectiveChangedReceiver;
import com.hi.cat.utils.AppLog;
import com.hi.cat.utils.ToastUtils;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.hi.xchat_framework.util.util.ActivityUtils;
import com.online.rapworld.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Stack;

/**
 * <p>
 * All code mostly inherits from this class,
 * provides toast, call back, and some utils functions
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends
        AbstractMvpFragment<V, P> implements
        KeyEvent.Callback,
        BaseActivityListener,
        ConnectiveChangedReceiver.NetworkChangeListener,
        FragmentManager.OnBackStackChangedListener,
        NetworkChangeCallback {

    /**
     * Root view inflated in onCreateView; it is null before that, so getViewById returns null
     * until then.
     */
    protected View mView;
    protected boolean lazyLoad = false;
    /**
     * Created anew in each onCreate and disposed then nulled in onDestroy, so subscriptions added
     * here end with the fragment.
     */
    public CompositeDisposable disposables;
    public Context context;
    /**
     * Child indexes pushed by nested fragments in registerWithParentFragment and popped, last
     * first, in onActivityResult.
     */
    public Stack<Integer> parentIndexStack = new Stack<>();

    /**
     * Read both in onAttach and onDetach, so it must return the same value each time for register
     * and unregister to pair up.
     */
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    public abstract int getLayoutId();

    public void showToast(String tips) {
        ToastUtils.show(tips);
    }

    protected View getViewById(@IdRes int viewId) {
        if (mView != null) {
            return mView.findViewById(viewId);
        }
        return null;
    }

    protected boolean isActivityValid() {
        return ActivityUtils.isValid(getActivity());
    }

    /**
     * Throws ClassCastException if the host activity is not a BaseMvpActivity; returns null while
     * detached.
     */
    public BaseMvpActivity getBaseActivity() {
        return (BaseMvpActivity) getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The hook gets a null bundle on first creation and the saved state on re-creation.
        restoreState(savedInstanceState);

        isHiddenSendGiftGlobalNotice();
    }

    protected void restoreState(@Nullable Bundle savedInstanceState) {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Drains the whole stack, delivering the result once per pushed index. Example: a child at
        // index 2 calls startActivityForResult, the stack holds [2], and the result goes to
        // fragments.get(2) before the stack is empty. An index at or past the list size is skipped
        // without a log.
        while (!parentIndexStack.isEmpty() ) {
            Integer index = parentIndexStack.pop();
            FragmentManager fm = getChildFragmentManager();
            if (fm == null) {
                fm = getFragmentManager();
            }
            if (fm != null) {
                List<Fragment> fragments = fm.getFragments();
                if (fragments != null && fragments.size() > index) {
                    fragments.get(index).onActivityResult(requestCode, resultCode, data);
                }
            } else {
                // Logs an error when no fragment manager is available for forwarding.
                AppLog.error("嵌套fragment出现问题");
            }
        }
        // Called after forwarding, so this fragment also receives the result itself.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Pairs with the unregister in onDetach.
        if (shouldRegisterEventBus()) {
            CoreEventBus.registerObject(this);
        }
    }

    @Override
    public void onBackStackChanged() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables = new CompositeDisposable();
        context = getContext();
        // getArguments is null when no arguments were set, so overrides must handle null.
        handleArguments(getArguments());
    }

    protected void handleArguments(Bundle arguments) {

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout params and the fragment
        // manager adds the view itself.
        mView = inflater.inflate(getLayoutId(), container, false);
        return mView;
    }

    @Override
    public void onDestroy() {
        // The null check guards against a second dispose after the field was cleared.
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (shouldRegisterEventBus()) {
            CoreEventBus.unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            onMenuKeyPressed();
        }
        //音量减小
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            AudioManager audioManager = (AudioManager) getContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER,
                                            AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;

        }
        //音量增大
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            AudioManager audioManager = (AudioManager) getContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE,
                                            AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        return false;
    }

    protected void onMenuKeyPressed() {

    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Added here and removed in onStop, so onBackStackChanged only fires while the fragment is
        // started.
        getFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getFragmentManager().removeOnBackStackChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews();
        setupListeners();
    }

    protected ConfirmDialog getDialogManager() {
        return getBaseActivity().getDialogManager();
    }

    /**
     * Records this fragment's index in the parent's stack so the parent can
     * forward onActivityResult to it.
     */
    protected Fragment registerWithParentFragment() {
        // The parent's child manager is the manager holding this fragment, so indexOf finds this
        // fragment's position there; top-level fragments use their own manager and push nothing.
        // The index is pushed only when the parent is a BaseMvpFragment, and the parent, or null,
        // is returned.
        Fragment parentFragment = getParentFragment();
        FragmentManager fm = null;
        if (parentFragment != null) {
            fm = parentFragment.getChildFragmentManager();
        } else {
            fm = getFragmentManager();
        }
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            int index = fragments.indexOf(this);
            if (parentFragment != null) {
                if (parentFragment instanceof BaseMvpFragment) {
                    ((BaseMvpFragment) parentFragment).parentIndexStack.push(index);
                }
            }
        }
        return parentFragment;
    }

    public View.OnClickListener getRetryClickListener() {
        return new BaseMvpFragmentClickListener(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Nested requests go out through the parent, which, if it is a BaseMvpFragment, registers
        // with its own parent in turn, so the chain climbs to the top fragment, and each level's
        // onActivityResult forwards the result one step down.
        Fragment parentFragment = registerWithParentFragment();
        if (parentFragment == null) {
            super.startActivityForResult(intent, requestCode);
        } else {
            parentFragment.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void change2NoConnection() {
        // The network callbacks only log, and only when canShowStatus allows it.
        if (canShowStatus()) {
            AppLog.debug("change2NoConnection");
        }
    }

    @Override
    public void wifiChange2MobileData() {

    }

    @Override
    public void connectiveWifi() {
        if (canShowStatus()) {
            AppLog.debug("connectiveWifi");
        }
    }

    @Override
    public void connectiveMobileData() {
        if (canShowStatus()) {
            AppLog.debug("connectiveMobileData");
        }
    }

    @Override
    public void mobileDataChange2Wifi() {
        if (canShowStatus()) {
            AppLog.debug("mobileDataChange2Wifi");
        }
    }


    public void removeStatusFragment() {
        // Looks up the status fragment by the tag that every show method uses.
        // commitAllowingStateLoss avoids an exception after state is saved, at the cost of the
        // removal possibly being lost on restore.
        Fragment statusFragment = getChildFragmentManager().findFragmentByTag("STATUS_TAG");
        if (statusFragment != null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .remove(statusFragment)
                    .commitAllowingStateLoss();
        } else {
            AppLog.warn("jdoe, status fragment is NULL");
        }
    }

    /**
     * Returns false unless resumed, visible and hinted visible to the user. It then scans the
     * child fragments in order: the first null entry or AbsStatusFragment gives true, the first
     * visible other child gives false, and an empty list gives true. Example: [visible content,
     * LoadingFragment] gives false, while [LoadingFragment, visible content] gives true.
     */
    public boolean canShowStatus() {
        if (!(isResumed() && isVisible() && getUserVisibleHint())) {
            return false;
        }
        FragmentManager fm = getChildFragmentManager();
        if (fm == null) {
            return true;
        }
        int count = 0;
        if (fm.getFragments() != null) {
            count = fm.getFragments().size();
        }
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Fragment item = fm.getFragments().get(i);
                if (item == null) {
                    return true;
                }
                if (item instanceof AbsStatusFragment) {
                    return true;
                }
                if (item.isVisible()) {
                    return false;
                }
            }
        }
        return true;
    }

    public void showLoading(View container, int layoutId, int titleId) {
        // Type 0 selects the plain LoadingFragment factory.
        showLoadingWithType(container, layoutId, titleId, 0);
    }
    public void showLoadingOnRoot(int layoutId, int titleId) {
        // getView is null before the view exists, which makes this a no-op.
        showLoading(getView(), layoutId, titleId);
    }

    public void showLoading() {
        // Passes zero for both the layout and the title id.
        showLoadingOnRoot(0, 0);
    }

    /**
     * Needs a valid activity and a root view containing status_layout, and does nothing otherwise.
     * The error screen gets a retry listener that holds this fragment.
     */
    @SuppressLint("ResourceType") public void showNetworkError() {
        if (!isActivityValid()) {
            return;
        }
        View parent = getView();
        if (parent == null) {
            return;
        }
        View frameLayout = parent.findViewById(R.id.status_layout);
        if (frameLayout != null) {
            if (frameLayout.getId() > 0) {
                AbsStatusFragment fragment = new NetworkErrorFragment();
                fragment.setClickListener(getRetryClickListener());
                // replace under the shared tag removes any earlier status fragment in that
                // container, so at most one is shown there.
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(frameLayout.getId(), fragment, "STATUS_TAG")
                        .commitAllowingStateLoss();
            }

        }
    }

    public void onReload() {

    }

    @SuppressLint("ResourceType") protected void showLoadingWithType(View container, int layoutId,
                                                                     int titleId, int type) {
        // The container is passed in, so a status screen can be placed inside a nested view that
        // has its own status_layout.
        if (!isActivityValid()) {
            return;
        }
        View parent = container;
        if (parent == null) {
            return;
        }
        View frameLayout = parent.findViewById(R.id.status_layout);
        if (frameLayout != null) {
            if (frameLayout.getId() > 0) {
                // Type 0 uses newInstance; any other type goes through newInstanceWithType.
                LoadingFragment fragment = type == 0
                        ? LoadingFragment.newInstance(layoutId, titleId)
                        : LoadingFragment.newInstanceWithType(layoutId, titleId, type);
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(frameLayout.getId(), fragment, "STATUS_TAG")
                        .commitAllowingStateLoss();
            }

        }
    }

    public void showNoData(int layoutId, CharSequence noDataString) {
        // Searches the fragment's root view for status_layout and passes 0 as the layout.
        showNoData(getView(), 0, noDataString);
    }

    @SuppressLint("ResourceType") public void showNoData(View container, int layoutId,
                                                         CharSequence noDataString) {
        if (!isActivityValid()) {
            return;
        }
        View parent = container;
        if (parent == null) {
            return;
        }
        View frameLayout = parent.findViewById(R.id.status_layout);
        if (frameLayout != null) {
            if (frameLayout.getId() > 0) {
                AbsStatusFragment fragment =
                        NoDataFragment.newInstance(layoutId, noDataString);
                // The no-data screen gets the same retry listener as the network error screen.
                fragment.setClickListener(getRetryClickListener());
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(frameLayout.getId(), fragment, "STATUS_TAG")
                        .commitAllowingStateLoss();
            }

        }
    }

    public void showMessage(String message) {
        // Shows the message as a toast unless a subclass overrides it.
        showToast(message);
    }
}
