package com.hi.cat.libcommon.base.factory;

import com.hi.cat.libcommon.base.MvpPresenter;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the presenter class a view creates; subclasses of an annotated view inherit it.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface CreatePresenter {
    /**
     * The class needs a public no-argument constructor, because PresenterFactory creates it with
     * newInstance.
     */
    Class<? extends MvpPresenter> value();
}
