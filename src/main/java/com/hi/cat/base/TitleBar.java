/*
 * Custom title bar that lays out its own children: a left container holding text or a custom view,
 * a centred title area with optional subtitle or custom view, a right-hand row of actions, and a
 * one-pixel divider. initialize derives paddings and bar height from display density and then
 * builds the children. onMeasure sizes the centre area from the wider side container so the title
 * stays centred, and onLayout places everything below statusBarOffset, which setImmersive changes
 * for the next measure. Action views carry their Action as tag, and onClick routes clicks back to
 * it.
 */
package com.hi.cat.base;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.online.rapworld.R;

import java.util.LinkedList;

public class TitleBar extends ViewGroup implements View.OnClickListener {

    public TitleBar(Context context) {
        super(context);
        initialize(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBarStyle);
        // Attribute index 0 of TitleBarStyle overrides the background colour; the transparent
        // default is already in place because field initialisers run right after super().
        backgroundColor = typedArray.getColor(0, backgroundColor);
        typedArray.recycle();

        initialize(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBarStyle);
        backgroundColor = typedArray.getColor(0, backgroundColor);
        typedArray.recycle();
        initialize(context);
    }

    /**
     * Initialised right after the super constructor call, before the constructor bodies read or
     * replace it.
     */
    private int backgroundColor = getResources().getColor(R.color.transparent);

    private LayoutInflater inflater;
    /**
     * Taken once from the display; onMeasure and onLayout use it instead of the view's own width,
     * so the bar assumes it spans the whole screen.
     */
    private int screenWidth;

    private View leftView;
    private RelativeLayout leftContainer;
    private TextView leftText;
    private TextView titleView;
    private TextView subTitleView;
    private View customTitleView;
    private LinearLayout centerContainer;
    private LinearLayout actionContainer;
    private View dividerView;

    private int barHeight;
    private int actionPadding;
    private int sidePadding;
    private boolean immersive;
    /**
     * Pixels added above the bar's content; 0 unless setImmersive(true) has been called.
     */
    private int statusBarOffset;

    /**
     * 0 means unset: text actions then keep TextView's default colour.
     */
    private int actionTextColor;

    private void initialize(Context context) {
        inflater = LayoutInflater.from(context);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        if (immersive) {
            statusBarOffset = getStatusBarHeight();
        }
        // 5 dp between actions, 10 dp at the sides and a 44 dp bar, all through dpToPx; set before
        // createChildViews, which uses the paddings.
        actionPadding = dpToPx(5);
        sidePadding = dpToPx(10);
        barHeight = (int) dpToPx(44);
        createChildViews(context);
    }

    public void setCommonBackgroundColor(int color) {
        backgroundColor = color;
        this.setBackgroundColor(backgroundColor);
    }

    /**
     * Get the height in pixels of the os status bar.
     *
     * @return The height in pixels. 0 if the dimen resource is not found.
     */
    public static int getStatusBarHeight() {
        return getSystemDimenPixelSize(Resources.getSystem(), "status_bar_height");
    }

    /**
     * getIdentifier returns 0 for an unknown name, so the result stays 0 in that case.
     */
    private static int getSystemDimenPixelSize(Resources resources, String dimenName) {
        int result = 0;
        int resId = resources.getIdentifier(dimenName, "dimen", "android");
        if (resId > 0) {
            result = resources.getDimensionPixelSize(resId);
        }
        return result;
    }

    /**
     * Returns the number of actions in the action bar.
     */
    public int getActionCount() {
        return actionContainer.getChildCount();
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Only views tagged with an Action respond; createActionView sets that tag.
        if (tag instanceof Action) {
            ((Action) tag).onActionClick(v);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Side containers start at statusBarOffset; the left one hugs x=0 and the action row hugs
        // screenWidth, not the view's right edge.
        leftContainer.layout(0, statusBarOffset, leftContainer.getMeasuredWidth(), leftContainer.getMeasuredHeight() + statusBarOffset);
        actionContainer.layout(screenWidth - actionContainer.getMeasuredWidth(), statusBarOffset, screenWidth, actionContainer.getMeasuredHeight() + statusBarOffset);
        // The centre gets equal margins from the wider side container. Example: screen 1080, left
        // 200, actions 300: the centre spans 300 to 780.
        if (leftContainer.getMeasuredWidth() > actionContainer.getMeasuredWidth()) {
            centerContainer.layout(leftContainer.getMeasuredWidth(), statusBarOffset, screenWidth - leftContainer.getMeasuredWidth(), getMeasuredHeight());
        } else {
            centerContainer.layout(actionContainer.getMeasuredWidth(), statusBarOffset, screenWidth - actionContainer.getMeasuredWidth(), getMeasuredHeight());
        }
        // Divider is laid along the bottom edge across the full measured width.
        dividerView.layout(0, getMeasuredHeight() - dividerView.getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * The measured height is the bar height plus the status bar offset.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact height the bar measures barHeight plus the offset and children get
        // barHeight exactly; with an exact height the offset is added on top. Example: 44 dp at
        // density 3 gives 132 px, plus a 72 px status bar gives 204 px.
        int hieghtDp;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            hieghtDp = statusBarOffset + barHeight;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
        } else {
            hieghtDp = MeasureSpec.getSize(heightMeasureSpec) + statusBarOffset;
        }
        measureChild(leftContainer, widthMeasureSpec, heightMeasureSpec);
        measureChild(actionContainer, widthMeasureSpec, heightMeasureSpec);
        if (leftContainer.getMeasuredWidth() > actionContainer.getMeasuredWidth()) {
            // Example: screen 1080, left 200, actions 300 gives the centre an exact 1080 - 600 =
            // 480 px.
            centerContainer.measure(MeasureSpec.makeMeasureSpec(screenWidth - leftContainer.getMeasuredWidth() * 2, MeasureSpec.EXACTLY), heightMeasureSpec);
        } else {
            centerContainer.measure(MeasureSpec.makeMeasureSpec(screenWidth - actionContainer.getMeasuredWidth() * 2, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
        measureChild(dividerView, widthMeasureSpec, heightMeasureSpec);
        // Measured width follows the incoming spec even though children are placed by screenWidth.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), hieghtDp);
    }

    public void setActionTextColor(int color) {
        actionTextColor = color;
    }

    public void setCenterClickListener(OnClickListener listener) {
        centerContainer.setOnClickListener(listener);
    }

    /**
     * Append custom view at the center of title bar.
     */
    public void setCustomTitle(View customTitle) {

        // null restores the plain title text; otherwise any previous custom view is removed before
        // the new one is added and the title text is hidden. The subtitle is left as it was.
        if (customTitle == null) {
            titleView.setVisibility(View.VISIBLE);
            if (customTitleView != null) {
                centerContainer.removeView(customTitleView);
            }
        } else {
            if (customTitleView != null) {
                centerContainer.removeView(customTitleView);
            }

            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            customTitleView = customTitle;
            centerContainer.addView(customTitleView, params);
            titleView.setVisibility(View.GONE);
        }
    }

    public void setDivider(Drawable drawable) {
        dividerView.setBackgroundDrawable(drawable);
    }

    public void setDividerColor(int color) {
        dividerView.setBackgroundColor(color);
    }

    public void setDividerHeight(int height) {
        // Only mutates the existing params object and requests no layout, so the new height
        // appears at the next layout pass.
        LayoutParams params = dividerView.getLayoutParams();
        params.height = height;
    }

    /**
     * @param height in px
     */
    public void setHeight(int height) {
        // Requests no layout; the next onMeasure overwrites this dimension and uses the new
        // barHeight only when the height spec is not exact.
        barHeight = height;
        setMeasuredDimension(getMeasuredWidth(), barHeight);
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
        // Reads the system status-bar height on each true call; takes effect at the next measure
        // and layout.
        if (this.immersive) {
            statusBarOffset = getStatusBarHeight();
        } else {
            statusBarOffset = 0;
        }
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftContainer.setOnClickListener(listener);
    }

    public void setLeftImageResource(int resId) {
        leftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftLayout(int layoutId) {
        // Ids of 0 or below are ignored; the inflated view replaces the current left view,
        // including the default text.
        if (layoutId > 0) {
            setLeftView(inflater.inflate(layoutId, null));
        }
    }

    public void setLeftText(CharSequence text) {
        leftText.setText(text);
    }

    public void setLeftTextColor(int color) {
        leftText.setTextColor(color);
    }

    public void setLeftTextSize(float size) {
        leftText.setTextSize(size);
    }

    public void setLeftView(View leftView) {
        // null is ignored, so this cannot clear the left view; setLeftVisible hides the default
        // text instead.
        if (leftView == null) {
            return;
        }
        if (this.leftView != null) {
            leftContainer.removeView(this.leftView);
        }
        this.leftView = leftView;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        leftContainer.addView(leftView, params);
    }

    public void setLeftVisible(boolean visible) {
        leftText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnTitleClickListener(OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    public void setSubTitleColor(int color) {
        subTitleView.setTextColor(color);
    }

    public void setSubTitleSize(float size) {
        subTitleView.setTextSize(size);
    }

    public void setTitle(CharSequence title) {
        // Only the first newline or tab counts, and only at index 1 or later. A newline stacks
        // title over subtitle; otherwise a tab puts them side by side with two spaces before the
        // subtitle. Example: "Room", tab, "12" gives "Room" beside "  12".
        int newlineIndex = title.toString().indexOf("\n");
        int tabIndex = title.toString().indexOf("\t");
        if (newlineIndex > 0) {
            setDualTitle(title.subSequence(0, newlineIndex),
                    title.subSequence(newlineIndex + 1, title.length()), LinearLayout.VERTICAL);
        } else if (tabIndex > 0) {
            setDualTitle(title.subSequence(0, tabIndex),
                    "  " + title.subSequence(tabIndex + 1, title.length()), LinearLayout.HORIZONTAL);
        } else {
            // The subtitle is hidden, but the orientation set by an earlier dual title is kept.
            titleView.setText(title);
            subTitleView.setVisibility(View.GONE);
        }
    }

    public void setTitleBackground(int resId) {
        titleView.setBackgroundResource(resId);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * @param size As sp.
     */
    public void setTitleSize(float size) {
        titleView.setTextSize(size);
    }

    public void setTitle(int resourceId) {
        setTitle(getResources().getString(resourceId));
    }

    private void createChildViews(Context context) {
        {
            leftContainer = new RelativeLayout(context);
            centerContainer = new LinearLayout(context);
            actionContainer = new LinearLayout(context);
            dividerView = new View(context);

            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

            leftText = new TextView(context);
            leftText.setTextSize(15);
            leftText.setSingleLine();
            leftText.setGravity(Gravity.CENTER_VERTICAL);
            // Text sits 15 dp from the left edge (5 + 10) with 10 dp on its right, using values
            // set in initialize.
            leftText.setPadding(actionPadding + sidePadding, 0, sidePadding, 0);
            // Installed through setLeftView, so a later setLeftView or setLeftLayout replaces it.
            setLeftView(leftText);

            titleView = new TextView(context);
            subTitleView = new TextView(context);
            centerContainer.addView(titleView);
            centerContainer.addView(subTitleView);
            centerContainer.setGravity(Gravity.CENTER);

            titleView.setTextSize(18);
            // Default title colour until setTitleColor is called, as the activity base's
            // initTitleBar does.
            titleView.setTextColor(0xffe8e1e7);
            titleView.setSingleLine();
            titleView.setGravity(Gravity.CENTER);
            titleView.setEllipsize(TextUtils.TruncateAt.END);


            subTitleView.setTextSize(12);
            subTitleView.setSingleLine();
            subTitleView.setGravity(Gravity.CENTER);
            subTitleView.setEllipsize(TextUtils.TruncateAt.END);

            actionContainer.setPadding(sidePadding, 0, sidePadding, 0);
            // Side containers wrap their width and fill the height; the centre needs no params
            // because onMeasure sets its width exactly.
            addView(leftContainer, params);
            addView(centerContainer);
            addView(actionContainer, params);

            // 1 px, not dp, until setDividerHeight changes it.
            int dividerHeight = 1;
            addView(dividerView, new LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight));
            setBackgroundColor(backgroundColor);
        }
    }

    public View addAction(Action action) {
        // Appends at the end, so actions appear left to right in the order added.
        return addActionAt(action, actionContainer.getChildCount());
    }

    public View addActionAt(Action action, int index) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        View actionView = createActionView(action);
        actionContainer.addView(actionView, index, params);
        return actionView;
    }

    private View createActionView(Action action) {
        View actionView;
        // Empty or null text gives an icon-only ImageView; text actions ignore the icon id.
        if (TextUtils.isEmpty(action.getText())) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(action.getIconResId());
            actionView = imageView;
        } else {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setText(action.getText());
            textView.setTextSize(15);
            // Applies actionTextColor as it is at creation; changing it later does not recolour
            // existing actions.
            if (actionTextColor != 0) {
                textView.setTextColor(actionTextColor);
            }

            actionView = textView;
        }
        actionView.setPadding(actionPadding, 0, actionPadding, 0);
        actionView.setTag(action);
        actionView.setOnClickListener(this);
        return actionView;
    }

    public static int dpToPx(int dp) {
        // Uses system density, rounding half up. Example: 5 dp at density 2.75 gives 13.75 + 0.5 =
        // 14.25, cast to 14.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    private void setDualTitle(CharSequence title, CharSequence subTitle, int orientation) {
        // Orientation chooses stacked or side-by-side; the subtitle is always made visible here.
        centerContainer.setOrientation(orientation);
        titleView.setText(title);
        subTitleView.setText(subTitle);
        subTitleView.setVisibility(View.VISIBLE);
    }

    public void setLeftText(int resId) {
        leftText.setText(resId);
    }

    /**
     * getText decides between a text and an icon view, and onActionClick receives the clicked
     * view.
     */
    public interface Action {

        int getIconResId();

        void onActionClick(View view);

        String getText();
    }

    /**
     * LinkedList of actions with no members of its own.
     */
    public static class ActionList extends LinkedList<Action> {

    }

    /**
     * Icon id is always 0, so subclasses only implement onActionClick, and the view is a text view
     * unless the text is empty.
     */
    public static abstract class TextAction implements Action {

        private final String text;

        public TextAction(String text) {
            this.text = text;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public int getIconResId() {
            return 0;
        }
    }
}
