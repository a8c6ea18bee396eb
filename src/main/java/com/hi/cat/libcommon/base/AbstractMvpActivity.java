/*
 * Base activity that drives a presenter through the Android lifecycle via a PresenterDelegate.
 * onCreate restores the presenter bundle and attaches this activity as the view; onStart and
 * onResume forward after super, while onPause, onStop and onDestroy forward before it.
 * onSaveInstanceState writes the bundle under the key that onCreate reads. On API 26 only,
 * translucent or floating windows have their orientation cleared and setRequestedOrientation calls
 * dropped, using reflection into platform internals.
 */
package com.hi.cat.libcommon.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hi.cat.libcommon.base.factory.PresenterDelegate;
import com.hi.cat.libcommon.base.factory.PresenterFactory;
import com.hi.cat.libcommon.base.factory.PresenterOwner;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.message.PushAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class AbstractMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends RxAppCompatActivity implements PresenterOwner<V, P> {
    private PresenterDelegate<V, P> presenterDelegate;
    /**
     * 是否已调用 onSaveInstanceState，onResume 时重置
     */
    protected boolean stateSaved = false;
    private final String tag = getClass().getName();

    public AbstractMvpActivity() {
        // Built in the constructor so the delegate exists before any lifecycle callback;
        // getClass() already yields the concrete subclass here.
        this.presenterDelegate = new PresenterDelegate<V, P>(PresenterFactory.create(getClass()));
    }

    /**
     * Overwrites screenOrientation in the private mActivityInfo with UNSPECIFIED; on any
     * reflection failure it prints the stack trace and returns false.
     */
    private boolean fixOrientation() {
        try {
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
            // Reads the internal Window styleable array and passes the theme's attributes to
            // ActivityInfo's hidden static check; any failure leaves the result false.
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
        PushAgent.getInstance(this).onAppStart();
        // The bundle is null when there is no saved state, so the presenter is only restored after
        // recreation.
        if (savedInstanceState != null) {
            this.presenterDelegate.restoreState(savedInstanceState.getBundle("key_save_presenter"));
        }
        // Unchecked cast: erasure means nothing is verified here, so the subclass itself must
        // implement V.
        this.presenterDelegate.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        presenterDelegate.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        presenterDelegate.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaches again on every resume and clears stateSaved, so subclasses see false once the
        // activity is interactive.
        this.presenterDelegate.attachView((V) this);
        stateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("key_save_presenter", presenterDelegate.saveState());
        stateSaved = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenterDelegate.start();
    }

    @Override
    protected void onStop() {
        presenterDelegate.stop();
        super.onStop();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //修复 Oreo禁止改变显示方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // For a translucent or floating activity on API 26, super is never called and the
            // requested orientation is ignored.
            if (isTranslucentOrFloating()) {
                Logger.i("avoid calling setRequestedOrientation when Oreo.");
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
