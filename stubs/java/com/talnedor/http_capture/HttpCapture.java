// Stand-in for the missing parts of the debug HTTP-capture module (only RecordRefresher.kt of it is in the tree): the switch of the capture and its entry button on each screen.
package com.talnedor.http_capture;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class HttpCapture {
    private static final String ENTRY_TAG = "http_capture_entry";
    static volatile boolean enabled;

    /** Nothing to set up: the records live in memory. */
    public static void init(Application application) {
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /** Puts the entry to the captured requests on the screen. */
    public static void showEntry(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || content.findViewWithTag(ENTRY_TAG) != null) return;
        TextView entry = new TextView(activity);
        entry.setTag(ENTRY_TAG);
        entry.setText(R.string.http_capture_entry);
        entry.setTextColor(0xFFFFFFFF);
        entry.setBackgroundColor(0xCC333333);
        entry.setPadding(24, 12, 24, 12);
        entry.setOnClickListener(v -> activity.startActivity(new Intent(activity, NetRequestRecordActivity.class)));
        content.addView(entry, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /** Takes the entry off the screen. */
    public static void hideEntry(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View entry = content == null ? null : content.findViewWithTag(ENTRY_TAG);
        if (entry != null) content.removeView(entry);
    }
}
