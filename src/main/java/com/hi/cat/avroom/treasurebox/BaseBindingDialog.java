/*
 * Base dialog using the PapaUserInfoDialog style. onCreate inflates the layout named by the
 * subclass's ActLayoutRes annotation through DataBindingUtil and makes its root the content. It
 * then sizes the window to getLayoutWidth with wrap-content height and calls initViews.
 */
package com.hi.cat.avroom.treasurebox;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hi.cat.libcommon.annatation.ActLayoutRes;
import com.online.rapworld.R;

/**
 * Data-binding dialog: the layout comes from the subclass's ActLayoutRes, initViews runs once the
 * binding exists, and the window takes getLayoutWidth.
 */
public abstract class BaseBindingDialog<T extends ViewDataBinding> extends Dialog {
    protected T binding;
    protected Context context;

    public BaseBindingDialog(Context context) {
        super(context, R.style.PapaUserInfoDialog);
        this.context = context;
    }

    /**
     * Runs after binding is set, so subclasses can use binding here; it is package-private, so
     * only subclasses in this package can implement it.
     */
    abstract void initViews();

    protected int getLayoutWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getAnnotation returns null when the runtime subclass lacks ActLayoutRes, and calling
        // value() then throws, so every subclass must carry the annotation.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), getClass().getAnnotation(ActLayoutRes.class).value(), null, false);
        setContentView(binding.getRoot());
        getWindow().setLayout(getLayoutWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews();
    }
}
