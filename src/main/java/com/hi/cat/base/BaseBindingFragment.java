/*
 * Fragment base that inflates its layout through data binding and feeds each lifecycle step into a
 * BehaviorSubject. bindToLifecycle uses that subject to end a stream at the step that matches the
 * one where the stream was bound. Creation steps are emitted after the superclass call and
 * teardown steps before it, so bound streams end before the base class tears down. The
 * BaseFragment template step initView is routed to initViews, and reload is routed to onRetry.
 */
package com.hi.cat.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hi.cat.libcommon.annatation.ActLayoutRes;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Data-binding fragment: the layout comes from the ActLayoutRes annotation, initViews runs once
 * the binding exists, a status-screen retry calls onRetry, and bindToLifecycle ends a request at
 * the matching lifecycle step.
 */
public abstract class BaseBindingFragment<T extends ViewDataBinding> extends BaseFragment {

    protected T binding;
    /**
     * A BehaviorSubject keeps the latest event, so a transformer made later still knows the
     * current step; one made after CREATE_VIEW, for example, ends its stream at DESTROY_VIEW.
     */
    private final BehaviorSubject<FragmentEvent> lifecycle = BehaviorSubject.create();

    public abstract void initViews();

    public void onRetry() {
    }

    public <R> LifecycleTransformer<R> bindToLifecycle() {
        return RxLifecycleAndroid.bindFragment(lifecycle);
    }

    @Override
    public int getLayoutId() {
        // getAnnotation returns null for a subclass without ActLayoutRes, which throws a
        // NullPointerException here.
        return getClass().getAnnotation(ActLayoutRes.class).value();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycle.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.onNext(FragmentEvent.CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // Setting mView lets BaseFragment's status screens find status_layout in the bound layout.
        mView = binding.getRoot();
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // CREATE_VIEW is emitted before super because super runs the template steps, so a stream
        // bound in initViews ends at DESTROY_VIEW rather than DESTROY.
        lifecycle.onNext(FragmentEvent.CREATE_VIEW);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initView() {
        initViews();
    }

    @Override
    public void reload() {
        onRetry();
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycle.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycle.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycle.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycle.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycle.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycle.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycle.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
