/*
 * View manager for "RNImageView", a FrameLayout wrapping one ImageView. Two props load an image
 * through ImageLoader: localSource from a local path and source from a general path. The
 * resizeMode prop picks the ImageView scale type from four fixed names.
 */
package com.hi.cat.reactnative.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.hi.cat.utils.image.ImageLoader;

import javax.annotation.Nullable;

public class RNImageView extends ViewGroupManager<RNImageView.ImageFrameLayout> {


    @ReactProp(name = "localSource")
    public void localSource(ImageFrameLayout imageFrameLayout, String path) {
        ImageView imageView = imageFrameLayout.getImageView();
        ImageLoader.loadLocalImage(path, imageView);
        // The logged width and height are whatever the ImageView has at this moment, which is 0
        // before its first layout.
        LogUtils.d("加载图片localSource", path, imageView.getWidth(), imageView.getHeight());
    }

    @ReactProp(name = "resizeMode")
    public void resizeMode(ImageFrameLayout imageFrameLayout, String resizeMode) {
        ImageView imageView = imageFrameLayout.getImageView();
        // Calling equals on the literals keeps a null mode safe. An unknown or null mode matches
        // no branch and leaves the current scale type in place, FIT_CENTER by default.
        if ("cover".equals(resizeMode)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if ("contain".equals(resizeMode)) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else if ("stretch".equals(resizeMode)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else if ("center".equals(resizeMode)) {
            imageView.setScaleType(ImageView.ScaleType.CENTER);
        }
    }


    @ReactProp(name = "source")
    public void source(ImageFrameLayout imageFrameLayout, String path) {
        // Exceptions from loading are printed and swallowed, so a failing load does not propagate
        // back to React Native.
        try {
            ImageView imageView = imageFrameLayout.getImageView();
            ImageLoader.loadImage(path, imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @javax.annotation.Nonnull
    @Override
    protected ImageFrameLayout createViewInstance(@javax.annotation.Nonnull ThemedReactContext reactContext) {
        // Each JS instance gets a new layout with its own ImageView.
        return new ImageFrameLayout(reactContext);
    }

    @javax.annotation.Nonnull
    @Override
    public String getName() {
        // JS refers to the native component by this name.
        return "RNImageView";
    }


    public static class ImageFrameLayout extends FrameLayout {
        private ImageView imageView;

        public ImageView getImageView() {
            return imageView;
        }

        public ImageFrameLayout(@NonNull Context context) {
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

        public ImageFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public ImageFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            imageView = new ImageView(context);
            // This is the scale type in effect until resizeMode sets another one.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Added with FrameLayout's default layout params, which are MATCH_PARENT in both
            // directions, so the image area fills the container.
            addView(imageView);
        }
    }
}
