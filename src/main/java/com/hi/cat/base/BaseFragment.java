/*
 * Fragment base that ties a fragment to the app event bus and a disposable bag, and runs a fixed
 * chain of empty hooks once the view exists. The fragment registers in onAttach and unregisters in
 * onDetach, and the CompositeDisposable lives from onCreate to onDestroy. Visibility is reported
 * through onVisible and onInvisible on resume, on pause and on hide changes. Loading and no-data
 * screens are child fragments put into the layout's status_layout view under one tag, so a new one
 * replaces the old and hideStatus removes it.
 */
package com.hi.cat.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hi.cat.common.AbsStatusFragment;
import com.hi.cat.common.LoadingFragment;
import com.hi.cat.common.NoDataFragment;
import com.hi.cat.utils.ToastUtils;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the plain (non-MVP) fragments: inflates getLayoutId(), then runs the template steps
 * onFindViews, initView, setupViews, initiate, initListener, onSetListener and initData in that
 * order; status screens go into the layout's status_layout view.
 */
public abstract class BaseFragment extends Fragment {

    private static final String STATUS_TAG = "STATUS_TAG";

    protected View mView;
    protected Context mContext;
    public CompositeDisposable disposables;

    public int getLayoutId() {
        // Defaults to getRootLayoutId, which returns 0, so a subclass must override one of the two
        // before onCreateView inflates.
        return getRootLayoutId();
    }

    public int getRootLayoutId() {
        return 0;
    }

    public void onFindViews() {
    }

    public void initView() {
    }

    public void setupViews() {
    }

    public void initiate() {
    }

    public void initListener() {
    }

    public void onSetListener() {
    }

    public void initData() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    protected boolean enableSwipeBack() {
        return false;
    }

    /**
     * Read in both onAttach and onDetach, so it must give the same answer each time for
     * registration and removal to match.
     */
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (shouldRegisterEventBus()) {
            CoreEventBus.registerObject(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here and disposed and nulled in onDestroy, so it is null before onCreate and
        // after onDestroy.
        disposables = new CompositeDisposable();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onFindViews();
        initView();
        setupViews();
        initiate();
        initListener();
        onSetListener();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a page that is neither hidden nor marked invisible to the user reports a visibility
        // change, so an off-screen pager page gets no onVisible on resume.
        if (!isHidden() && getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden() && getUserVisibleHint()) {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onInvisible();
        } else {
            onVisible();
        }
    }

    @Override
    public void onDestroy() {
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

    /**
     * 页面收到按键时先问 fragment，返回 true 表示已处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public BaseMvpActivity getBaseActivity() {
        return (BaseMvpActivity) getActivity();
    }

    protected boolean canUpdateUi() {
        // True only while the fragment is attached and its host activity is neither finishing nor
        // destroyed; status screens check it before any transaction.
        return isAdded() && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed();
    }

    public void showToast(String message) {
        ToastUtils.show(message);
    }

    /*-------------------- 状态页 --------------------*/

    @SuppressLint("ResourceType")
    private void showStatus(AbsStatusFragment fragment) {
        if (!canUpdateUi() || mView == null) {
            return;
        }
        View container = mView.findViewById(R.id.status_layout);
        // A view without an id reports View.NO_ID, which is -1, so this check keeps replace from
        // getting an invalid container.
        if (container != null && container.getId() > 0) {
            // The fixed tag lets hideStatus find whichever status screen is showing;
            // commitAllowingStateLoss lets the transaction run after the state was saved without
            // throwing.
            getChildFragmentManager().beginTransaction().replace(container.getId(), fragment, STATUS_TAG).commitAllowingStateLoss();
        }
    }

    public void showLoading() {
        showStatus(LoadingFragment.newInstance(0, 0));
    }

    public void showNoData(int drawableRes, CharSequence message) {
        AbsStatusFragment fragment = NoDataFragment.newInstance(drawableRes, message);
        fragment.setClickListener(new BaseFragmentClickListener(this));
        showStatus(fragment);
    }

    /**
     * 加载失败：显示错误信息，点击重试
     */
    public void showErrorMessage(String message) {
        showNoData(R.drawable.icon_state_net_error, message);
    }

    public void hideStatus() {
        Fragment status = getChildFragmentManager().findFragmentByTag(STATUS_TAG);
        if (status != null) {
            getChildFragmentManager().beginTransaction().remove(status).commitAllowingStateLoss();
        }
    }

    public void onReload() {
        // Forwards to reload, which does nothing here and which subclasses override.
        reload();
    }

    public void reload() {
    }
}
