/*
 * Changes a ViewPager2's page-scroll animation by swapping in this LinearLayoutManager subclass.
 * smoothScrollToPosition runs each smooth scroll through a DurationSmoothScroller built with this
 * manager. applyScrollDuration takes the pager's inner RecyclerView from child 0 and installs a
 * new manager with the same orientation. It then uses reflection to write the new manager into the
 * private mLayoutManager fields of ViewPager2 and of its page-transformer and scroll-event
 * helpers.
 */
package com.hi.views.bannerswitch2;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Field;

/**
 * 通过反射设置ViewPager2滚动时间
 */
public class ScrollDurationManger extends LinearLayoutManager {
	/**
	 * Duration passed in for smooth scrolls; the DurationSmoothScroller made in
	 * smoothScrollToPosition gets this manager.
	 */
	int scrollDuration;

	/**
	 * 使用原LayoutManager的方向创建自定义LayoutManager
	 *
	 * @param viewPager2            ViewPager2
	 * @param scrollDuration        动画滚动时长设置
	 * @param recyclerNativeView    ViewPager2内部的RecyclerView
	 * @param nativeLayoutManager   原始LayoutManager
	 */
	public ScrollDurationManger(ViewPager2 viewPager2, int scrollDuration, RecyclerView recyclerNativeView, LinearLayoutManager nativeLayoutManager) {
		// Copies only the orientation from the old manager, not reversed, so any other settings on
		// the old manager are not carried over.
		super(
				viewPager2.getContext(),
				nativeLayoutManager.getOrientation(),
				false
		);
		this.scrollDuration = scrollDuration;
	}

	@Override
	public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
		// Replaces the default smooth scroller for every programmatic smooth scroll, including
		// ViewPager2's own page changes.
		DurationSmoothScroller scroller = new DurationSmoothScroller(this, recyclerView.getContext());
		scroller.setTargetPosition(position);
		startSmoothScroll(scroller);
	}

	/**
	 * 通过反射更改ViewPager2滚动速度
	 * @param viewPager2 viewpager2
	 * @param scrollDuration 滚动持续时长
	 */
	public static void applyScrollDuration(ViewPager2 viewPager2, int scrollDuration) {
		// Assumes the pager's first child is its RecyclerView and that the current manager is a
		// LinearLayoutManager; a failed cast is not caught here.
		try {
			// 获取ViewPager2内部的RecyclerView
			RecyclerView nativeView = (RecyclerView) viewPager2.getChildAt(0);
			// 关闭滑动过头的发光效果
			nativeView.setOverScrollMode(View.OVER_SCROLL_NEVER);

			// 获取原有的LinearLayoutManager
			LinearLayoutManager layoutManager = (LinearLayoutManager) nativeView.getLayoutManager();
			// 生成自定义的LayoutManager
			ScrollDurationManger durationManger = new ScrollDurationManger(viewPager2, scrollDuration, nativeView, layoutManager);
			// 将自定义LayoutManager设置给RecyclerView
			nativeView.setLayoutManager(durationManger);

			// 将原LayoutManager的mRecyclerView重新指向RecyclerView
			Field mRecyclerViewField = RecyclerView.LayoutManager.class.getDeclaredField("mRecyclerView");
			// Replacing the manager detaches the old one from the RecyclerView; this writes the
			// RecyclerView back into the old manager's private field.
			mRecyclerViewField.setAccessible(true);
			mRecyclerViewField.set(layoutManager, nativeView);

			// 取出ViewPager2的mLayoutManager属性，更换为自定义LayoutManager
			Field mLayoutManagerField = ViewPager2.class.getDeclaredField("mLayoutManager");
			mLayoutManagerField.setAccessible(true);
			// With this field replaced, ViewPager2's own calls on its layout manager reach the new
			// instance.
			mLayoutManagerField.set(viewPager2, durationManger);

			// 取出ViewPager2的mPageTransformerAdapter属性，更换为自定义LayoutManager
			Field mPageTransformerAdapterField = ViewPager2.class.getDeclaredField("mPageTransformerAdapter");
			mPageTransformerAdapterField.setAccessible(true);
			Object mPageTransformerAdapter = mPageTransformerAdapterField.get(viewPager2);
			// The helper is updated only when it exists; a null field is skipped without error.
			if (null != mPageTransformerAdapter) {
				Class<?> mPageTransformerAdapterClass = mPageTransformerAdapter.getClass();
				Field mLayoutManager = mPageTransformerAdapterClass.getDeclaredField("mLayoutManager");
				mLayoutManager.setAccessible(true);
				mLayoutManager.set(mPageTransformerAdapter, durationManger);
			}

			// 取出ViewPager2的mScrollEventAdapter属性，更换为自定义LayoutManager
			Field mScrollEventAdapterField = ViewPager2.class.getDeclaredField("mScrollEventAdapter");
			mScrollEventAdapterField.setAccessible(true);
			Object mScrollEventAdapter = mScrollEventAdapterField.get(viewPager2);
			if (null != mScrollEventAdapter) {
				Class<?> mScrollEventAdapterClass = mScrollEventAdapter.getClass();
				Field mLayoutManager = mScrollEventAdapterClass.getDeclaredField("mLayoutManager");
				mLayoutManager.setAccessible(true);
				mLayoutManager.set(mScrollEventAdapter, durationManger);
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
