/*
 * A bottom-navigation tab that inflates a MainTab plus a badge image and forwards icon, text and
 * selection calls to the inner MainTab. setNumber shows the badge for a positive count and hides
 * it for zero or below; the count itself is never displayed.
 */
package com.hi.cat.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.online.rapworld.R;

public class MainRedPointTab extends RelativeLayout {
    private MainTab tab;
    private ImageView badge;

    public MainRedPointTab(@NonNull Context context) {
        this(context, null);
    }

    public MainRedPointTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainRedPointTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.maint_tab_red_poin_layout, this);
        tab = findViewById(R.id.main_tab_msg);
        badge = findViewById(R.id.msg_number);
        // The cast needs the badge's parent in the inflated layout to be a FrameLayout; the right
        // margin is set in code to 10 dp in pixels.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) badge.getLayoutParams();
        params.rightMargin = com.blankj.utilcode.util.SizeUtils.dp2px(10f);
        badge.setLayoutParams(params);
    }

    public void setTabSelected(boolean select) {
        // MainTab.updateSelected switches the icon, bold text and text colour together.
        tab.updateSelected(select);
    }

    @SuppressLint("SetTextI18n")
    public void setNumber(int number) {
        badge.setVisibility(number <= 0 ? GONE : VISIBLE);
    }

    /**
     * 设置 未选中的 图片
     *
     * @param resid
     */
    public void setTabIcon(@DrawableRes int resid) {
        // Only stores the resource; the shown icon changes at the next setTabSelected call,
        // because MainTab applies icons in updateSelected.
        tab.setTabIcon(resid);
    }


    /**
     * 设置 选中的 图片
     *
     * @param resid
     */
    public void setTabSelectIcon(@DrawableRes int resid) {
        tab.setTabSelectIcon(resid);
    }

    /**
     * 设置 文案
     *
     * @param resid
     */
    public void setText(@StringRes int resid) {
        tab.setText(resid);
    }

    /**
     * 设置 文案
     *
     * @param text
     */
    public void setText(String text) {
        tab.setText(text);
    }

}
