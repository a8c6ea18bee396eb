/*
 * Measures a grid-style RecyclerView so it can wrap its content, for example inside a scrolling
 * parent, by adding up item sizes instead of using the visible area. onMeasure walks every adapter
 * position and calls measureItemSize, which always measures the first item. measureItemSize writes
 * that item's width and height, margins included, into the shared cachedSize array, which
 * onMeasure reads right after each call. Along the scroll axis one item size is added per row or
 * column of spanCount items; across it, the first item's size is used. An EXACTLY spec from the
 * parent overrides the computed value on that axis.
 */
package com.hi.cat.ui.widget.recyclerview.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>
 * RecyclerView 适配item高度的。
 * </p>
 */

public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Reused two-slot buffer: index 0 holds width and index 1 holds height, both including
     * margins. It is overwritten on each measureItemSize call, and if a measurement throws it
     * keeps the previous values.
     */
    private int[] cachedSize = new int[2];

    /**
     * Only the layout-attribute constructor is offered, so this manager is built from XML
     * attributes.
     */
    public FullyGridLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    /**
     * 测量Item占用的尺寸（始终以第一个Item为准）
     *
     * @param recycler 回收器对象，用于拿到item视图
     * @param position 当前的Item的位置
     * @param widthSpec RecyclerView宽度的生成的MeasureSpec
     * @param heightSpec RecyclerView高度的生成的MeasureSpec
     * @param resultSize 用于接收Item宽高结果的数组引用
     */
    private void measureItemSize(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] resultSize) {
        // Any exception while creating or measuring the view is printed and swallowed, leaving
        // resultSize as it was.
        try {
            // position only gates the call by having to be below the item count. The view measured
            // is always position 0, so every row or column is sized like the first item.
            if(getItemCount() > 0 && position < getItemCount()){
                View view = recycler.getViewForPosition(0);   //拿到第一个Item
                if (view != null) {                                       //保护性代码（RecyclerView有头部或者是底部的特殊布局）
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();   //获得Item布局属性LayoutParams
                    // Child specs subtract the RecyclerView's padding and respect the item's own
                    // layout width and height, as ViewGroup.getChildMeasureSpec does for ordinary
                    // children.
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(                                 //根据RecyclerView的Padding和Item的width属性生成对应的MeasureSpec
                            widthSpec, getPaddingLeft() + getPaddingRight(), p.width
                    );
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(                                //同上
                            heightSpec, getPaddingTop() + getPaddingBottom(), p.height
                    );
                    view.measure(childWidthSpec, childHeightSpec);                //测量
                    // Example: a 100px-wide item with 8px left and right margins stores 116.
                    resultSize[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;           //拿到Item占用的空间尺寸，计算了Margin
                    resultSize[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;          //计算了Margin
                    // The measured view goes back to the recycler so repeated calls in the
                    // onMeasure loop don't pile up detached views.
                    recycler.recycleView(view);                                                   //回收Item，注意，不能缺少，避免缓存池溢出
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重写onMeasure方法。
     * <p>
     * compute the maximum width and height for Recycler View.
     * Notice that widthSize and heightSize is the maximum value for theRecyclerView can be
     * <p>
     * 关于ＲｅｃｙｃｌｅｒＶｉｅｗ在不设置固定宽高的情况下测量的计算逻辑：
     * <p>
     * 高度计算逻辑（每个item的高度的累加）：
     * a 首先，遍历所有的Item，拿到每一个Item的高度，
     * b 然后，第一个viewItem的高度，决定了后续每一行的高度
     * <p>
     * 宽度计算逻辑（每个Item的宽度的累加）：
     * a 每spanCount个viewItem，决定了当前列的宽度
     */
    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int itemCount = getItemCount();
        int spanCount = getSpanCount();

        // Example, vertical with spanCount 3 and 7 items each 50px tall with 5px top and bottom
        // margins: rows start at i = 0, 3 and 6, so height = 3 × 60 = 180, and width is the first
        // item's width.
        for (int i = 0; i < itemCount; i++) {                                                        //遍历全部Item
            // Both specs are UNSPECIFIED, so the item reports its natural size without a limit
            // from the parent.
            measureItemSize(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), cachedSize); //测量每个Item的尺寸
            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {                            //如果是横向布局
                // i % spanCount == 0 picks the first item of each column, so each column adds one
                // item width.
                if (i % spanCount == 0) {                                                 //每一列的第一个Item的宽度累加RecyclerView的宽度
                    width = width + cachedSize[0];
                }

                if (i == 0) {
                    height = cachedSize[1];                                               //第一行的第一个Item的高度就是RecyclerView的高度
                }
            } else {                                                                             //纵向布局
                if (i % spanCount == 0) {                                                 //每一行的第一个Item的高度累加RecyclerView的高度
                    height = height + cachedSize[1];
                }

                if (i == 0) {
                    width = cachedSize[0];                                                //第一列的第一个Item的宽度就是RecyclerView的宽度
                }
            }
        }
        //上面onMeasure的参数中的widthSize与heightSize是参照RecyclerView父容器本身的尺寸和设定模式生成的，在这个函数中，需要给RecyclerView赋值具体的尺寸，
        //因此下面的代码，需要注意模式为Match或者精确模式时的处理方案。
        //在不限制RecyclerView的具体宽度或者高度的情况下，在NestedScrollView下面的代码才能正常执行
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                break;
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                break;
        }

        // With zero items both dimensions stay 0 unless the parent spec for that axis is EXACTLY.
        setMeasuredDimension(width, height);
    }
}
