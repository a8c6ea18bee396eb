/*
 * Forwards the intent that started it to OriginalMainActivity and then finishes, so it never stays
 * on the stack.
 */
package com.hi.cat;

import android.app.Activity;
import android.os.Bundle;

/**
 * 点击云信通知进入：把通知内容交给首页处理后关闭
 */
public class NimMiddleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OriginalMainActivity.start(this, getIntent());
        finish();
    }
}
