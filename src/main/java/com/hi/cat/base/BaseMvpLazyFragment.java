/*
 * Base MVP fragment that defers loading until it is shown: it tracks whether the view is ready,
 * the last visibility hint and whether data is loaded, calls lazyLoad when it becomes visible with
 * a ready view and releaseData when it is hidden or stopped. The argument
 * "intent_boolean_lazyLoad" set to false turns deferral off, so lazyLoad runs in onActivityCreated
 * and releaseData in onDestroyView. The inflated view is cached and reused by later onCreateView
 * calls.
 */
package com.hi.cat.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.cat.libcommon.base.AbstractMvpFragment;
import com.hi.cat.libcommon.base.MvpPresenter;
import com.hi.cat.libcommon.base.MvpView;

public abstract class BaseMvpLazyFragment<V extends MvpView, P extends MvpPresenter<V>> extends AbstractMvpFragment<V, P> implements BaseActivityListener , FragmentManager.OnBackStackChangedListener {

    protected View mView;
    protected Context context;
    private boolean isLazyLoad = true;
    private boolean isViewReady = false;
    private boolean isDataLoaded = false;
    /**
     * -1 means no hint yet, 1 visible, 0 hidden; setUserVisibleHint can record it before the view
     * exists.
     */
    private int lastVisibleHint = -1;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void lazyLoad();

    public abstract void releaseData();

    protected View getViewById(@IdRes int viewId) {
        if (mView != null) {
            return mView.findViewById(viewId);
        }
        return null;
    }

    public BaseMvpActivity getBaseActivity() {
        return (BaseMvpActivity) getActivity();
    }

    /**
     * The host page hides its loading state through hideLoading.
     */
    public BaseMvpActivity getLoadingHelper() {
        return getBaseActivity();
    }

    public ConfirmDialog getDialogManager() {
        return getBaseActivity().getDialogManager();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Receives the saved state bundle, not the arguments; it is null on first creation.
        handleArguments(savedInstanceState);
        if (isLazyLoad) {
            // In lazy mode, loads only when the fragment is already visible and its view is ready.
            if (getUserVisibleHint() && isViewReady) {
                lazyLoad();
            }
        } else {
            lazyLoad();
        }
    }

    @Override
    public void onBackStackChanged() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this.getContext();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing the cached view means the lazy flag is read from the arguments only on first
        // inflation.
        if (mView != null) {
          return mView;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            isLazyLoad = bundle.getBoolean("intent_boolean_lazyLoad", isLazyLoad);
        }

        mView = inflater.inflate(getLayoutId(), container, false);
        boolean visible;
        // A recorded hint overrides the current one. Example: lastVisibleHint 0 gives visible
        // false, so isViewReady stays false until setUserVisibleHint(true).
        if (lastVisibleHint == -1) {
            visible = getUserVisibleHint();
        } else if (lastVisibleHint == 1) {
            visible = true;
        } else {
            visible = false;
        }
        if (visible && !isViewReady) {
            isViewReady = true;
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!isLazyLoad) {
            releaseData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isLazyLoad) {
            // Marks the data as loaded and starts back stack listening, but does not call lazyLoad
            // itself.
            if (isViewReady && !isDataLoaded && getUserVisibleHint()) {
                isDataLoaded = true;
                getFragmentManager().addOnBackStackChangedListener(this);
            }
        } else {
            getFragmentManager().addOnBackStackChangedListener(this);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (isLazyLoad) {
            // Releases only data that was loaded while visible, and clears the flag so the next
            // onStart can set it again.
            if (isViewReady && isDataLoaded && getUserVisibleHint()) {
                isDataLoaded = false;
                getFragmentManager().removeOnBackStackChangedListener(this);
                releaseData();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    protected void handleArguments(@Nullable Bundle savedInstanceState) {
    }


    public boolean isFragmentAlive() {
        return !isDetached() && !isRemoving() && getActivity() != null && !getActivity().isFinishing();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isLazyLoad) {
            lastVisibleHint = (isVisibleToUser ? 1 : 0);
            // The view counts as ready once the fragment is shown after inflation.
            if (isVisibleToUser && !isViewReady && mView != null) {
                isViewReady = true;
            }
            if (isViewReady && mView != null) {
                // Each true hint calls lazyLoad again without checking isDataLoaded. Example:
                // true, false, true gives lazyLoad, releaseData, lazyLoad.
                if (isVisibleToUser) {
                    isDataLoaded = true;
                    lazyLoad();
                } else {
                    isDataLoaded = false;
                    releaseData();
                }
            }
        }
    }
}
