/*
 * React Native variant of the presenter-hosting base activity: a PresenterDelegate created per
 * concrete subclass follows each lifecycle callback. The presenter state round-trips through the
 * bundle key "key_save_presenter", and the view is attached in onCreate and again in onResume.
 * Start is forwarded after super, while pause, stop and destroy are forwarded before super. On API
 * 26, translucent or floating windows get their orientation cleared through reflection, and later
 * orientation requests are dropped. Each callback also passes a message to log.
 */
package com.hi.cat.libcommon.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.react.ReactActivity;
import com.hi.cat.libcommon.base.factory.PresenterDelegate;
import com.hi.cat.libcommon.base.factory.PresenterFactory;
import com.hi.cat.libcommon.base.factory.PresenterOwner;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class AbstractMvpRnActivity<V extends MvpView, P extends MvpPresenter<V>> extends ReactActivity implements PresenterOwner<V, P> {
    private PresenterDelegate<V, P> presenterDelegate;
    /**
     * 是否已调用 onSaveInstanceState，onResume 时重置
     */
    protected boolean stateSaved = false;

    {
        // An instance initializer runs before any constructor body, so the delegate is ready
        // before onCreate; getClass() gives the runtime subclass.
        this.presenterDelegate = new PresenterDelegate<>(PresenterFactory.create(getClass()));
    }

    private boolean fixOrientation() {
        try {
            // Private platform field; any exception is swallowed after printing, and the method
            // returns false.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean isTranslucentOrFloating() {
        boolean result = false;
        try {
            // Resolves internal theme attributes and invokes ActivityInfo's static translucency
            // test with them; returns false if any step throws.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            result = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    @Override
    public P getPresenter() {
        return this.presenterDelegate.getPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //修复android 8.0
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                fixOrientation();
            }
        }
        super.onCreate(savedInstanceState);
        log(tag + " V onCreate...");
        log(tag + " V onCreate... mProxy=" + this.presenterDelegate);
        log(tag + " V onCreate... this=" + this.hashCode());
        if (savedInstanceState != null) {
            // Reads the same key that onSaveInstanceState writes; skipped on a fresh start with a
            // null bundle.
            this.presenterDelegate.restoreState(savedInstanceState.getBundle("key_save_presenter"));
        }
        // Erased generic cast, unchecked at runtime; a subclass that does not implement V is not
        // caught here.
        this.presenterDelegate.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        // Presenter teardown precedes the activity's own teardown, the reverse of onStart's order.
        presenterDelegate.destroy();
        super.onDestroy();
        log(tag + " V onDestroy...");
    }

    @Override
    protected void onPause() {
        presenterDelegate.pause();
        super.onPause();
        log(tag + " V onPause...");
    }

    @Override
    protected void onResume() {
        super.onResume();
        log(tag + " V onResume...");
        // Attaching again on each resume lets the presenter regain the view after a pause.
        this.presenterDelegate.attachView((V) this);
        stateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        log(tag + " V onSaveInstanceState...");
        outState.putBundle("key_save_presenter", presenterDelegate.saveState());
        stateSaved = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        log(tag + " V onStart...");
        presenterDelegate.start();
    }

    @Override
    protected void onStop() {
        presenterDelegate.stop();
        super.onStop();
        log(tag + " V onStop...");
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //修复 Oreo禁止改变显示方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // On API 26 a translucent or floating activity returns early without calling super.
            if (isTranslucentOrFloating()) {
                Logger.i("avoid calling setRequestedOrientation when Oreo.");
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Field initializers run in textual order together with the initializer block, so tag is set
     * before any lifecycle callback uses it.
     */
    private final String tag = getClass().getName();

    /**
     * Takes every lifecycle message from this class and does nothing with it.
     */
    private void log(String s) {
    }
}
