/*
 * Pager page that defers its first data load until its view exists and it is visible to the user,
 * whichever comes last. Two flags track these conditions and are reset when the view is destroyed.
 */
package com.hi.cat.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Pager page that loads lazily: onLazyLoad runs once the view exists and the page is first shown
 * to the user, and again only after the view was recreated.
 */
public abstract class BaseLazyFragment extends Fragment {

    protected View mView;
    private boolean viewCreated;
    private boolean lazyLoaded;

    public abstract int getLayoutResId();

    public abstract void onInitView();

    protected abstract void onLazyLoad();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutResId(), container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView();
        viewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        // Called from both onViewCreated and setUserVisibleHint: a visible hint that arrives
        // before the view does nothing, and onViewCreated then loads. lazyLoaded stops a second
        // load for the same view.
        if (viewCreated && getUserVisibleHint() && !lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        // Clearing both flags makes a recreated view load again once it is visible.
        lazyLoaded = false;
        super.onDestroyView();
    }
}
