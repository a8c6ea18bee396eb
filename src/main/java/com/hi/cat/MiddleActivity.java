/*
 * An activity that finishes as soon as it is created, so it shows nothing and only passes through.
 */
package com.hi.cat;

import android.app.Activity;
import android.os.Bundle;

/**
 * 登录后经过的透明中转页：打开即关闭，把任务带回前台
 */
public class MiddleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
