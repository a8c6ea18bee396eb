/*
 * Relative layout that, once its XML children are inflated, appends a hidden "loading more" footer
 * aligned to the bottom. It exposes showError and showLoading to switch that footer between an
 * error-with-retry state and a progress state. The bottom padding is read from the StatusLayout
 * styleable in the constructor and is applied after inflation, so it must be set before
 * onFinishInflate runs.
 */
package com.hi.cat.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.online.rapworld.R;

public class StatusLayout extends RelativeLayout {
    private int bottomPadding;
    private TextView loadingText;
    private View loadingProgress;
    private View loadingMoreView;


    /**
     * This constructor reads no attributes, so bottomPadding stays 0. A view created in code does
     * not get onFinishInflate from the framework, so no footer is built and showError does
     * nothing.
     */
    public StatusLayout(Context context) {
        super(context);
    }


    private void readAttributes(Context context, AttributeSet attributes) {
        TypedArray a = context.obtainStyledAttributes(attributes, R.styleable.StatusLayout);
        // Index 0 is the first attribute of the StatusLayout styleable. A missing value gives 0,
        // which skips the padding in configureLayout.
        bottomPadding = a.getDimensionPixelOffset(0, 0);
        a.recycle();
    }

    private void addLoadingView() {
        // Inflated without a parent, then added as the last child with explicit params, so it
        // draws above earlier children and stays pinned to the bottom edge.
        View mLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_more, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mLoadingView.setVisibility(GONE);
        addView(mLoadingView, this.getChildCount(), lp);
        // Two of these ids come from the com.chad.library resources that the footer layout uses.
        loadingText = (TextView) findViewById(com.chad.library.R.id.loading_text);
        loadingMoreView = findViewById(R.id.loading_more);
        loadingProgress = findViewById(com.chad.library.R.id.loading_progress);
    }

    private void configureLayout() {
        // Overrides any id given in XML and forces MATCH_PARENT in both directions, replacing the
        // params from XML.
        setId(R.id.status_layout);
        if (bottomPadding > 0) {
            setPadding(0, 0, 0, bottomPadding);
            // The hierarchy listener is installed only when a padding is applied.
            setOnHierarchyChangeListener(new StatusLayoutHierarchyListener(this));
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(lp);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The footer is added before configureLayout, so the hierarchy listener installed there is
        // not triggered by the footer itself.
        addLoadingView();
        configureLayout();
    }

    /**
     * @see android.widget.RelativeLayout#RelativeLayout(Context, AttributeSet)
     */
    public StatusLayout(Context context, AttributeSet attributes) {
        super(context, attributes);
        readAttributes(context, attributes);

    }

    /**
     * @see android.widget.RelativeLayout#RelativeLayout(Context, AttributeSet, int)
     */
    public StatusLayout(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
        readAttributes(context, attributes);
    }

    public void showError(String msg, OnClickListener onClickListener) {
        // loadingText is null when onFinishInflate never ran, and the call is then ignored.
        if (loadingText == null) {
            return;
        }
        loadingText.setText(msg);
        // The footer becomes the retry target, and the progress view is hidden so only the message
        // shows.
        loadingMoreView.setOnClickListener(onClickListener);
        loadingProgress.setVisibility(GONE);
        loadingMoreView.setVisibility(VISIBLE);
    }

    public void showLoading() {
        loadingText.setText(getContext().getString(com.chad.library.R.string.loading));
        loadingProgress.setVisibility(VISIBLE);
        // Removes the error handler that showError may have set.
        loadingMoreView.setOnClickListener(null);
        loadingMoreView.setVisibility(VISIBLE);
    }
}
