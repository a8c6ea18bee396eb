/*
 * Checks the bottom bar of StatusLayout. The bar is hidden after inflation. showLoading shows it
 * with the spinner and the library's loading text. showError hides the spinner, shows the message
 * and makes a tap on the bar run the retry listener.
 */
package com.hi.cat.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.online.rapworld.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusLayoutTest {

    @Test
    public void bottomBarSwitchesBetweenLoadingAndARetryableError() {
        StatusLayout layout = new StatusLayout(RuntimeEnvironment.getApplication());
        // The layout is built in code here, and its child views are looked up only after this
        // call.
        layout.onFinishInflate();
        View bar = layout.findViewById(R.id.loading_more);
        View progress = layout.findViewById(R.id.loading_progress);
        TextView text = layout.findViewById(R.id.loading_text);
        assertEquals(R.id.status_layout, layout.getId());
        assertEquals(View.GONE, bar.getVisibility());

        layout.showLoading();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.chad.library.R.string.loading), text.getText().toString());

        // A one-element array lets the lambda record the tap, since a captured local must be
        // effectively final.
        boolean[] retried = {false};
        layout.showError("加载失败", v -> retried[0] = true);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("加载失败", text.getText().toString());
        bar.performClick();
        assertTrue(retried[0]);
    }
}
