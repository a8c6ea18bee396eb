/*
 * Banner that wraps a ViewPager2 filled by a BaseSwitch2Adapter and moves to the next page every
 * SWITCH_INTERVAL ms, with animated scrolls lasting SCROLL_DURATION. The loop flag, item listener
 * and adapter reach each other whichever setter is called first. setBanners needs an adapter
 * already set; it refills the adapter, jumps to the start page, reports the count and selection,
 * and restarts the timer.
 */
package com.hi.views.bannerswitch2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/**
 * 轮播图：ViewPager2 循环翻页，定时自动切换
 */
public class BannerSwitchView2 extends FrameLayout implements Runnable {

    private static final long SWITCH_INTERVAL = 3000L;
    private static final int SCROLL_DURATION = 600;

    private final ViewPager2 viewPager;
    private BaseSwitch2Adapter adapter;
    private boolean loop;
    private BannerItemListener itemListener;
    private IndicatorListener indicatorListener;

    public BannerSwitchView2(Context context) {
        this(context, null);
    }

    public BannerSwitchView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ScrollDurationManger.applyScrollDuration(viewPager, SCROLL_DURATION);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicatorListener != null && adapter != null) {
                    // The raw pager position is mapped with the loop flag and data size before the
                    // indicator sees it.
                    indicatorListener.onIndicatorSelected(LoopIndexUtil.loopIndex(loop, position, adapter.getDataSize()));
                }
            }
        });
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (adapter != null) {
            adapter.setLoop(loop);
        }
    }

    public void setAdapter(BaseSwitch2Adapter adapter) {
        this.adapter = adapter;
        // A loop flag and item listener set earlier are handed over before the pager reads the
        // adapter.
        adapter.setLoop(loop);
        adapter.setListener(itemListener);
        viewPager.setAdapter(adapter);
    }

    public void setItemListener(BannerItemListener itemListener) {
        this.itemListener = itemListener;
        if (adapter != null) {
            adapter.setListener(itemListener);
        }
    }

    public void setIndicatorListener(IndicatorListener indicatorListener) {
        this.indicatorListener = indicatorListener;
    }

    public void setBanners(List list) {
        if (adapter == null || list == null) {
            return;
        }
        adapter.replaceData(list);
        adapter.notifyDataSetChanged();
        int size = adapter.getDataSize();
        if (indicatorListener != null) {
            indicatorListener.onCountChanged(size);
        }
        // Looping starts in the middle of the fake positions so both directions can be swiped;
        // that position maps to data index 0.
        int start = loop && size > 1 ? adapter.getItemCount() / 2 / size * size + 1 : 0;
        viewPager.setCurrentItem(start, false);
        if (indicatorListener != null) {
            // Called directly because setCurrentItem to the page already shown raises no
            // onPageSelected.
            indicatorListener.onIndicatorSelected(0);
        }
        restartSwitch();
    }

    private void restartSwitch() {
        removeCallbacks(this);
        // A detached view starts no timer, because onAttachedToWindow calls this again; one banner
        // never auto-switches.
        if (adapter != null && adapter.getDataSize() > 1 && isAttachedToWindow()) {
            postDelayed(this, SWITCH_INTERVAL);
        }
    }

    @Override
    public void run() {
        int next = viewPager.getCurrentItem() + 1;
        // Only restartSwitch, which checks for an adapter, and run itself post this task. Past the
        // last position the pager wraps to 0.
        if (next >= adapter.getItemCount()) {
            next = 0;
        }
        viewPager.setCurrentItem(next, true);
        // Reposting keeps the cycle going until removeCallbacks cancels it.
        postDelayed(this, SWITCH_INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartSwitch();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    public interface BannerItemListener<T> {
        void onItemClick(T data, int position);
    }

    public interface IndicatorListener {
        void onIndicatorSelected(int index);

        void onCountChanged(int count);
    }
}
