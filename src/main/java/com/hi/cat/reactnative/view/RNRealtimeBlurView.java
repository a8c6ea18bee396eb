package com.hi.cat.reactnative.view;

import android.graphics.Color;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.widget.FrameLayout;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * A frosted layer for JS: blurs what it draws (Android 12 and later) under an overlay colour.
 */
public class RNRealtimeBlurView extends ViewGroupManager<FrameLayout> {

    @ReactProp(name = "blurRadius")
    public void setBlurRadius(FrameLayout view, float radius) {
        // RenderEffect exists only from API 31 (S); on older versions the radius is ignored and
        // nothing is blurred.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // A radius of 0 or less removes the blur.
            view.setRenderEffect(radius > 0 ? RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP) : null);
        }
    }

    /**
     * A colour string Color.parseColor accepts, e.g. "#66000000"; a bad value keeps the old one.
     */
    @ReactProp(name = "overlayColor")
    public void setOverlayColor(FrameLayout view, String color) {
        try {
            // Catching Exception also covers a null colour string from JS.
            view.setBackgroundColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        // The blur is set on this FrameLayout itself, so it blurs the layout's own children, not
        // what lies behind it.
        return new FrameLayout(reactContext);
    }

    @Override
    public String getName() {
        // JS finds the component by this name, so changing it breaks the JS side.
        return "RNRealtimeBlurView";
    }
}
