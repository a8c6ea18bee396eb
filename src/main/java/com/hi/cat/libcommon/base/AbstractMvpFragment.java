/*
 * A base fragment that pairs a Fragment with a presenter through PresenterDelegate. The delegate
 * is built when the instance is constructed, the view is attached in onViewCreated, and start,
 * pause, stop and destroy are forwarded from the matching callbacks. Presenter state is saved and
 * restored through a Bundle under "key_save_presenter". Each lifecycle callback also pushes a
 * FragmentEvent into a BehaviorSubject, which bindUntilEvent uses to end Rx streams. findViews and
 * setupListeners call empty hooks in a fixed order for subclasses.
 */
package com.hi.cat.libcommon.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hi.cat.libcommon.base.factory.PresenterDelegate;
import com.hi.cat.libcommon.base.factory.PresenterFactory;
import com.hi.cat.libcommon.base.factory.PresenterOwner;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base fragment that forwards its lifecycle to the presenter named by the subclass's
 * CreatePresenter, as AbstractMvpActivity does for activities, and publishes it as FragmentEvents
 * for bindUntilEvent.
 */
public abstract class AbstractMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends Fragment implements PresenterOwner<V, P> {
    /**
     * getClass() returns the concrete subclass even during field initialization, so the factory
     * sees the subclass rather than this base class.
     */
    private PresenterDelegate<V, P> presenterDelegate = new PresenterDelegate<V, P>(PresenterFactory.create(getClass()));
    /**
     * A BehaviorSubject replays the latest event to new subscribers, so a binding made after
     * RESUME still starts from the current state.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * Disposed in onDestroy.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public P getPresenter() {
        return presenterDelegate.getPresenter();
    }

    public P getMvpPresenter() {
        return presenterDelegate.getPresenter();
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * The stream completes when the given event is emitted; bindUntilEvent(DESTROY_VIEW), for
     * example, ends at onDestroyView.
     */
    public final <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * 查找控件，由子类的 onViewCreated 调用
     */
    public void findViews() {
        onFindViews();
    }

    /**
     * 查找控件之后：初始化控件、设置监听、初始化数据，最后 initiate()
     */
    public void setupListeners() {
        // View hooks run first, then listener hooks, then initData, and initiate runs last;
        // subclasses override any subset, and each hook is called once.
        initView();
        initViews();
        onSetListener();
        initListener();
        initListeners();
        initData();
        initiate();
    }

    public void onFindViews() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void onSetListener() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    protected void initData() {
    }

    public void initiate() {
    }

    protected boolean isHiddenSendGiftGlobalNotice() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState.
            presenterDelegate.restoreState(savedInstanceState.getBundle("key_save_presenter"));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Attached before subclasses find views, so their setup can already use the presenter.
        presenterDelegate.attachView((V) this);
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
        presenterDelegate.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // On the way down, the event is emitted and the presenter is paused before super, the
        // reverse of onStart, where super runs first.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        presenterDelegate.pause();
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        presenterDelegate.stop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        presenterDelegate.destroy();
        // Disposed after the presenter is destroyed; a disposed CompositeDisposable immediately
        // disposes anything added later.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onCreate reads back.
        outState.putBundle("key_save_presenter", presenterDelegate.saveState());
    }
}
