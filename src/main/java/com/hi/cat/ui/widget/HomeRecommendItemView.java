/*
 * A RelativeLayout that inflates the hot-recommend item layout into itself and looks up its cover
 * image, normal and lock backgrounds, small cover, title and online-count views. Every constructor
 * ends in initViews, directly or by chaining, so the child references are set once construction
 * finishes.
 */
package com.hi.cat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.online.rapworld.R;

public class HomeRecommendItemView extends RelativeLayout {

    private Context context;
    private ImageView coverImg;
    private View normalBg;
    private View lockBg;
    private ImageView lockCoverImg;
    private TextView tvTname;
    private TextView tvNumber;

    public HomeRecommendItemView(Context context) {
        this(context, null);
    }

    /**
     * Inflating with this view as root attaches the layout's children directly under it, so the
     * findViewById calls below find them; the title id is taken from another module's R class.
     */
    private void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.home_hot_recommend_item_layout, this);
        coverImg = findViewById(R.id.cover);
        normalBg = findViewById(R.id.normal_bg);
        lockBg = findViewById(R.id.lock_bg);
        lockCoverImg = findViewById(R.id.iv_small_cover);
        tvTname = findViewById(com.hi.papa.utils.R.id.tv_title);
        tvNumber = findViewById(R.id.online_number);
    }

    public HomeRecommendItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecommendItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public HomeRecommendItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }
}
