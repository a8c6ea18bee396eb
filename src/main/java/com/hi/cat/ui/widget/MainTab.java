/*
 * A centred text tab with a top icon that switches between an unselected and a selected look.
 * Construction reads the icon, selected icon, text and two colours from the MainTab styleable,
 * then calls updateSelected(false). updateSelected applies the state: the matching icon at 24×22
 * dp, bold text when selected, and the matching colour. The icon and colour setters only store
 * values, so a change shows at the next updateSelected call.
 */
package com.hi.cat.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.online.rapworld.R;

/**
 * 主页页签
 */
public class MainTab extends AppCompatTextView {

    private Context context;
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#333333");
    private int tabIconRes; //选项卡未选中的icon 资源ID
    private int tabSelectIconRes; //选项卡 选中的icon 资源ID
    private String tabIconUrl; //选项卡未选中的icon Url
    private String tabSelectIconUrl; //选项卡 选中的icon Url
    private int tabTextColor; //选项卡 未选中时的字体颜色
    private int tabTextSelectColor; //选项卡 选中时的字体颜色
    private String text;

    public MainTab(Context context) {
        this(context, null);
    }

    public MainTab(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        setGravity(Gravity.CENTER);
        // Attributes are read by numeric index 0 to 4, so each index must match that attribute's
        // position in R.styleable.MainTab.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainTab);

        // Without the attributes, the tab falls back to the home icons and the default dark grey
        // text colour.
        tabIconRes = typedArray.getResourceId(0, R.drawable.icon_tab_home);
        tabSelectIconRes = typedArray.getResourceId(1, R.drawable.icon_tab_home_press);
        tabTextColor = typedArray.getColor(3, DEFAULT_TEXT_COLOR);
        tabTextSelectColor = typedArray.getColor(4, DEFAULT_TEXT_COLOR);
        text = typedArray.getString(2);
        // The TypedArray is recycled only after every value has been read; it must not be used
        // afterwards.
        typedArray.recycle();

        setIncludeFontPadding(false); //去除多余边距
        // When the text attribute is absent, text is null and the tab shows empty text.
        setText(text);
        updateSelected(false);
    }

    public void setIcon(int resId) {
        Drawable topDrawable = ContextCompat.getDrawable(context, resId);
        // The bounds use the drawable's own size, unlike setIcon(boolean), which forces 24×22 dp.
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getIntrinsicHeight());
        setCompoundDrawables(null, topDrawable, null, null);
    }


    /**
     * 设置 未选中的 图片
     *
     * @param resid
     */
    public void setTabIcon(@DrawableRes int resid) {
        this.tabIconRes = resid;
    }


    /**
     * 设置 未选中的 图片
     *
     * @param url
     */
    public void setTabIconUrl(String url) {
        this.tabIconUrl = url;
    }

    /**
     * 设置 选中的 图片
     *
     * @param resid
     */
    public void setTabSelectIcon(@DrawableRes int resid) {
        this.tabSelectIconRes = resid;
    }

    /**
     * 设置 选中的 图片
     *
     * @param url
     */
    public void setTabSelectIconUrl(String url) {
        this.tabSelectIconUrl = url;
    }

    /**
     * 设置 未选中 文案颜色
     *
     * @param color
     */
    public void setTabTextColor(int color) {
        this.tabTextColor = color;
    }

    /**
     * 设置 选中的 文案颜色
     *
     * @param color
     */
    public void setTabTextSelectColor(int color) {
        this.tabTextSelectColor = color;
    }

    public void setIcon(boolean isSelect) {
        Drawable drawable = null;
        if (isSelect) {
            drawable = ContextCompat.getDrawable(context, this.tabSelectIconRes);
        } else {
            drawable = ContextCompat.getDrawable(context, this.tabIconRes);
        }
        // Both icons are scaled to the same 24×22 dp box, whatever their source size, so switching
        // selection does not shift the text.
        drawable.setBounds(0, 0, ScreenUtil.dip2px((float) 24), ScreenUtil.dip2px((float) 22));
        this.setCompoundDrawables(null, drawable, null, null);

    }

    public void setIcon(String url) {
        // A null or empty URL leaves the current icon unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Glide loads the image asynchronously, so the icon arrives through the target after this
        // method returns.
        Glide.with(context).asDrawable().load(url).into(new MainTabIconTarget(this));

    }

    public void updateSelected(boolean selected) {
        setIcon(selected);
        getPaint().setFakeBoldText(selected);
        setTextColor(selected ? tabTextSelectColor : tabTextColor);
    }
}
