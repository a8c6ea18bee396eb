// Stand-in for the aboomy banner (not served): pages from a HolderCreator in a ViewPager, with autoplay and an Indicator.
package com.to.aboomy.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class Banner extends RelativeLayout {
    private final ViewPager viewPager;
    private Indicator indicator;
    private HolderCreator holderCreator;
    private OnPageItemClickListener onPageClickListener;
    private boolean autoPlay;
    private long autoTurningTime = 3000L;
    private List<?> pages = new ArrayList<>();
    private final Runnable turning = new Runnable() {
        @Override
        public void run() {
            if (autoPlay && pages.size() > 1) {
                // After the last page it goes back to page 0, scrolling across all pages, because
                // the stub adds no extra pages for a seamless loop.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
                postDelayed(this, autoTurningTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setIndicator(Indicator indicator) {
        if (this.indicator != null) {
            removeView(this.indicator.getView());
            viewPager.removeOnPageChangeListener(this.indicator);
        }
        this.indicator = indicator;
        addView(indicator.getView(), indicator.getParams());
        viewPager.addOnPageChangeListener(indicator);
        return this;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setAutoTurningTime(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        return this;
    }

    public Banner setHolderCreator(HolderCreator holderCreator) {
        this.holderCreator = holderCreator;
        return this;
    }

    public Banner setOnPageClickListener(OnPageItemClickListener listener) {
        this.onPageClickListener = listener;
        return this;
    }

    public void setPages(List<?> items) {
        pages = items == null ? new ArrayList<>() : items;
        viewPager.setAdapter(new BannerAdapter());
        if (indicator != null) {
            indicator.initIndicatorCount(pages.size());
        }
        startTurning();
    }

    private void startTurning() {
        removeCallbacks(turning);
        if (autoPlay && pages.size() > 1) {
            postDelayed(turning, autoTurningTime);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(turning);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startTurning();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turning);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = holderCreator.createView(container.getContext(), position, pages.get(position));
            view.setOnClickListener(v -> {
                if (onPageClickListener != null) {
                    onPageClickListener.onPageItemClick(v, position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnPageItemClickListener {
        void onPageItemClick(View view, int position);
    }
}
