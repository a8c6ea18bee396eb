/*
 * Draws a row of page dots from two bitmaps, with the selected dot drawn from its own bitmap, and
 * turns taps on a dot into index clicks. setCount makes one hit rectangle per dot and asks for a
 * new layout; onMeasure sizes the row from the larger bitmap's width and height. onDraw centres
 * the row and also fills in each dot's hit rectangle, which onItemTouch then checks on
 * ACTION_DOWN. So taps only match real dots after at least one draw.
 */
package com.hi.views.bannerswitch2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.hi.cat.utils.DpUtils;
import com.hi.papa.views.R;

import java.util.ArrayList;
import java.util.List;

public class IndicatorView extends View {
	private Bitmap selectedBitmap, normalBitmap;
	private int selectedIndex;
	private int count;
	private int spacing;
	/**
	 * One hit area per dot, sized on each draw; they stay all zero until the first draw with more
	 * than one dot.
	 */
	private List<Rect> rects = new ArrayList<>();
	private IndexedClickListener<Integer> listener;

	public IndicatorView(Context context) {
		this(context, null);
	}

	public IndicatorView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Touches are handled through a listener instead of onTouchEvent, with onItemTouch doing
		// the hit test.
		setOnTouchListener(this::onItemTouch);

		loadBitmaps();

		// Default gap of 8dp between dots; setSpace can replace it.
		spacing = DpUtils.dp2px(8f);
	}

	/**
	 * 加载两个位图
	 *
	 */
	private void loadBitmaps() {
		normalBitmap = loadBitmap(R.drawable.point_normal);
		selectedBitmap = loadBitmap(R.drawable.point_select);
	}

	private void setRect(Rect rect, int l, int t, int r, int b) {
		rect.left   = l;
		rect.top    = t;
		rect.right  = r;
		rect.bottom = b;
	}

	private Rect getRect(int position) {
		return rects.get(position);
	}

	/**
	 * The size uses the larger of the two bitmaps so both states take the same slot; it is 0 if
	 * either bitmap failed to load.
	 */
	private int getBitmapHeight() {
		if (normalBitmap != null && selectedBitmap != null) {
			return Math.max(selectedBitmap.getHeight(), normalBitmap.getHeight());
		} else {
			return 0;
		}
	}

	/**
	 * @return 图片宽度
	 */
	private int getBitmapWidth() {
		if (normalBitmap != null && selectedBitmap != null) {
			return Math.max(selectedBitmap.getWidth(), normalBitmap.getWidth());
		} else {
			return 0;
		}
	}

	private Bitmap loadBitmap(int res) {
		return BitmapFactory.decodeResource(getResources(), res);
	}

	public int getCount() {
		return count;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A single dot or none draws nothing, and the hit rectangles are left as they were.
		if (count <= 1) {
			return;
		}
		if (normalBitmap == null || selectedBitmap == null) {
			return;
		}
		// 水平居中开始绘制位置
		int drawStart = (getMeasuredWidth() - (getBitmapWidth() * count + spacing * (count - 1))) / 2;
		for (int i = 0; i < count; i++) {
			if (selectedIndex == i) {
				canvas.drawBitmap(selectedBitmap, drawStart, getPaddingTop(), null);
				// The hit area reaches half a gap past each side of the dot and runs from the top
				// down to the dot height plus bottom padding.
				setRect(rects.get(i),
						drawStart - spacing / 2,
						0,
						drawStart + getBitmapWidth() + spacing / 2,
						getBitmapHeight() + getPaddingBottom()
				);
			} else {
				canvas.drawBitmap(normalBitmap, drawStart, getPaddingTop(), null);
				setRect(rects.get(i),
						drawStart - spacing / 2,
						0,
						drawStart + getBitmapWidth() + spacing / 2,
						getBitmapHeight() + getPaddingBottom()
				);
			}
			drawStart += getBitmapWidth() + spacing;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (count <= 0) {
			// Measure specs of 0 are unspecified with size 0, which gives this view its minimum
			// size.
			super.onMeasure(0, 0);
		} else {
			// Width allows one spacing per dot rather than count - 1, so centring leaves half a
			// gap on each side; for 3 dots of 10 at 8, that is 54 wide with drawing at 4.
			setMeasuredDimension(
					getBitmapWidth() * count + spacing * count,
					getBitmapHeight() + getPaddingTop() + getPaddingBottom()
			);
		}
	}

	public void setCount(int count) {
		this.count = count;
		rects.clear();
		for (int i = 0; i < count; i++) {
			Rect rect = new Rect();
			rects.add(rect);
		}
		// The dot count changes the measured width, so a new layout is requested, not only a
		// redraw.
		requestLayout();
	}

	public void setOnItemClickListener(IndexedClickListener<Integer> listener) {
		this.listener = listener;
	}

	/**
	 * Only redraws; an index outside 0 to count - 1 leaves every dot in the normal state.
	 */
	public void setSelected(int currentItem) {
		selectedIndex = currentItem;
		invalidate();
	}

	/**
	 * No layout or redraw is requested, so the new gap shows on the next measure and draw.
	 */
	public void setSpace(int spacing) {
		this.spacing = spacing;
	}

	public boolean onItemTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			for (int i = 0; i < rects.size(); i++) {
				Rect rect = getRect(i);
				if (event.getX() >= rect.left && event.getX() <= rect.right && event.getY() >= rect.top && event.getY() <= rect.bottom) {
					if (listener != null) {
						// The listener gets null for both view arguments and only the dot index;
						// the down event is consumed even with no listener.
						listener.onItemClick(null, null, i);
					}
					return true;
				}
			}
		}
		return false;
	}
}
