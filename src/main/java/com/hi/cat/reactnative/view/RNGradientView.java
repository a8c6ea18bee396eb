/*
 * Each instance is a FrameLayout holding one child View that fills it, and only that child's
 * background gets painted. The colors setter parses the strings, stores the int array on the
 * layout and sets a new GradientDrawable. The direction setter stores its value on the layout and
 * calls applyGradient, which does nothing until colors have been stored.
 */
package com.hi.cat.reactnative.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.ArrayList;

import javax.annotation.Nullable;

/**
 * Paints a gradient from JS color strings. Each view keeps its own orientation and colors, and
 * repaints when either prop is applied, in any order.
 */
public class RNGradientView extends ViewGroupManager<RNGradientView.GradientFrameLayout> {
    /**
     * Last value set on any view of this manager; painting uses the value kept on each view.
     * 0 means top-to-bottom; any other value means left-to-right.
     */
    private int isLeftToRight = 0;

    @ReactProp(name = "isLeftToRight")
    public void direction(GradientFrameLayout gradientFrameLayout, int direction) {
        isLeftToRight = direction;
        // The orientation used for painting comes from this per-view field, not from the manager
        // field set above.
        gradientFrameLayout.isLeftToRight = direction;
        gradientFrameLayout.applyGradient();
    }

    @ReactProp(name = "colors")
    public void gradient(GradientFrameLayout gradientFrameLayout, ReadableArray readableArray) {
        try {
            // toArrayList converts the JS array. An empty array returns early and leaves the
            // current background and stored colors as they were.
            ArrayList list = readableArray.toArrayList();
            if (list.isEmpty())
                return;

            int[] color = new int[list.size()];

            for (int i = 0; i < list.size(); i++) {
                LogUtils.e(list.get(i).toString());
                // parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or names like "red". An
                // unparseable entry throws IllegalArgumentException, which is caught below, so
                // that update stores and paints nothing.
                color[i] = Color.parseColor(list.get(i).toString());
            }

            // Stored before painting so that a later direction change can repaint with these
            // colors.
            gradientFrameLayout.colors = color;
            // Example: ["#ff0000", "#0000ff"] with isLeftToRight 0 paints red at the top fading to
            // blue at the bottom; with 1 it runs red on the left to blue on the right.
            GradientDrawable gradientDrawable = new GradientDrawable(gradientFrameLayout.isLeftToRight == 0 ?
                    GradientDrawable.Orientation.TOP_BOTTOM :
                    GradientDrawable.Orientation.LEFT_RIGHT, color);

            gradientFrameLayout.getGradientViewView().setBackground(gradientDrawable);

        } catch (Exception e) {
            // Any failure, including a null array, only prints the stack trace, and the previous
            // gradient stays.
            e.printStackTrace();
        }

    }

    @javax.annotation.Nonnull
    @Override
    protected GradientFrameLayout createViewInstance(@javax.annotation.Nonnull ThemedReactContext reactContext) {
        return new GradientFrameLayout(reactContext);
    }

    @javax.annotation.Nonnull
    @Override
    public String getName() {
        return "RNGradientView";
    }


    /**
     * Direction and colors are kept per view, so several gradients on one screen do not share
     * state.
     */
    public static class GradientFrameLayout extends FrameLayout {
        private View gradientView;
        private int isLeftToRight = 0;
        private int[] colors;

        /**
         * Returns early while colors is still null, which happens when the direction prop arrives
         * before any valid colors.
         */
        private void applyGradient() {
            if (colors == null)
                return;
            gradientView.setBackground(new GradientDrawable(isLeftToRight == 0 ?
                    GradientDrawable.Orientation.TOP_BOTTOM :
                    GradientDrawable.Orientation.LEFT_RIGHT, colors));
        }

        public View getGradientViewView() {
            return gradientView;
        }

        public GradientFrameLayout(@NonNull Context context) {
            this(context, null);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
        }

        public GradientFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public GradientFrameLayout(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            gradientView = new View(context);

            // Width and height are then overwritten with MATCH_PARENT, so the child always fills
            // the layout and the gradient covers the whole area.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.MATCH_PARENT;
            addView(gradientView, layoutParams);
        }
    }


}
