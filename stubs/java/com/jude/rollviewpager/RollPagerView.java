// Stand-in for RollViewPager (not served): a ViewPager that turns its pages on a timer, with a HintView and page taps.
package com.jude.rollviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class RollPagerView extends RelativeLayout {
    private final ViewPager viewPager;
    private final GestureDetector tapDetector;
    private HintView hintView;
    private OnItemClickListener onItemClickListener;
    private int delay;
    private final Runnable turning = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
                postDelayed(this, delay);
            }
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to RelativeLayout here: this stub reads none of the library's XML
     * settings, such as play delay or hint gravity, so the turning starts only after setPlayDelay
     * is called, and the hint is always centred once setHintView is called.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    hintView.setCurrent(position);
                }
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onItemClickListener != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
                    onItemClickListener.onItemClick(viewPager.getCurrentItem());
                }
                return false;
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        initHint();
    }

    public void setHintView(HintView hintView) {
        if (this.hintView != null) {
            removeView((View) this.hintView);
        }
        this.hintView = hintView;
        if (hintView != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.bottomMargin = Util.dip2px(getContext(), 8);
            addView((View) hintView, lp);
            initHint();
        }
    }

    private void initHint() {
        if (hintView != null && viewPager.getAdapter() != null) {
            hintView.initView(viewPager.getAdapter().getCount(), 1);
            hintView.setCurrent(viewPager.getCurrentItem());
        }
    }

    public void setPlayDelay(int delay) {
        this.delay = delay;
        startPlay();
    }

    private void startPlay() {
        removeCallbacks(turning);
        if (delay > 0) {
            postDelayed(turning, delay);
        }
    }

    public void pause() {
        removeCallbacks(turning);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pause();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }
}
