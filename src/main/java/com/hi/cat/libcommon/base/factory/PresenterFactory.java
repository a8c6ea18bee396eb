/*
 * Reads the presenter class from a view class's CreatePresenter annotation once, in create, then
 * makes a fresh instance by reflection on each createPresenter call. PresenterDelegate calls
 * createPresenter whenever it holds no presenter.
 */
package com.hi.cat.libcommon.base.factory;

import com.hi.cat.libcommon.base.MvpPresenter;
import com.hi.cat.libcommon.base.MvpView;

/**
 * Creates the presenter named by the view class's {@link CreatePresenter}.
 */
public class PresenterFactory<V extends MvpView, P extends MvpPresenter<V>> {

    private final Class<P> presenterClass;

    private PresenterFactory(Class<P> presenterClass) {
        this.presenterClass = presenterClass;
    }

    /**
     * Null when the view class has no {@link CreatePresenter}.
     */
    @SuppressWarnings("unchecked")
    public static <V extends MvpView, P extends MvpPresenter<V>> PresenterFactory<V, P> create(Class<?> viewClass) {
        CreatePresenter annotation = viewClass.getAnnotation(CreatePresenter.class);
        // The cast is unchecked: the annotation bounds the class only to some MvpPresenter, not to
        // one for view type V.
        return annotation == null ? null : new PresenterFactory<V, P>((Class<P>) annotation.value());
    }

    public P createPresenter() {
        try {
            // Needs a reachable no-argument constructor. Any failure, including an exception
            // thrown by the constructor, is rethrown unchecked with the class name.
            return presenterClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Presenter创建失败: " + presenterClass.getName(), e);
        }
    }
}
