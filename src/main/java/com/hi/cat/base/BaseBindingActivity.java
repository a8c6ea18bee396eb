/*
 * Base for screens whose layout id comes from an ActLayoutRes annotation on the subclass. onCreate
 * inflates that layout, binds it with DataBinding into binding, and sets it as content through
 * BaseActivity's wrapping. It then calls initViews, so binding is ready by the time initViews
 * runs.
 */
package com.hi.cat.base;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hi.cat.libcommon.annatation.ActLayoutRes;

/**
 * <p> DataBinding 基类，布局由 ActLayoutRes 注解指定
 */
public abstract class BaseBindingActivity<V extends ViewDataBinding> extends BaseActivity implements View.OnClickListener {
    public V binding;//代替 findViewById

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass without the annotation gets null here, and onCreate throws
        // NullPointerException.
        ActLayoutRes actLayoutRes = getClass().getAnnotation(ActLayoutRes.class);
        View view = getLayoutInflater().inflate(actLayoutRes.value(), null, false);
        binding = DataBindingUtil.bind(view);
        setContentView(view);
        initViews();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected boolean setDefaultBackgroundColor() {
        return false;
    }

}
