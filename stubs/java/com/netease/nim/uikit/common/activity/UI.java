// Stand-in for the NetEase IM UI kit (not served): the kit's base activity: its toolbar and view lookups.
package com.netease.nim.uikit.common.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public abstract class UI extends RxAppCompatActivity {
    private Toolbar toolbar;

    /**
     * This stub ignores the title in the options, unlike the kit, which sets it on the toolbar.
     */
    public void setToolBar(int toolBarId, NimToolBarOptions options) {
        toolbar = findViewById(toolBarId);
        setSupportActionBar(toolbar);
        if (options.isNeedNavigate) {
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    public Toolbar getToolBar() {
        return toolbar;
    }

    public void setSubTitle(String subTitle) {
        if (toolbar != null) {
            toolbar.setSubtitle(subTitle);
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }
}
