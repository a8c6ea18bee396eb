// Stand-in for android-pickers (not served): a bottom android.app.Dialog with cancel/submit bar over NumberPicker wheels.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class WheelPicker {
    protected final Activity activity;
    private int backgroundColor = Color.WHITE, topBackgroundColor = Color.WHITE, topLineColor = 0xFF33B5E5;
    private int cancelTextColor = Color.BLACK, submitTextColor = Color.BLACK, unSelectedTextColor = 0xFF999999;
    private int textSize = 16;
    private boolean topLineVisible = true, lineVisible = true, canLoop = true;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setTopBackgroundColor(int color) {
        topBackgroundColor = color;
    }

    public void setTopLineColor(int color) {
        topLineColor = color;
    }

    public void setTopLineVisible(boolean visible) {
        topLineVisible = visible;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setUnSelectedTextColor(int color) {
        unSelectedTextColor = color;
    }

    /** Size of the wheel text in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setLineVisible(boolean visible) {
        lineVisible = visible;
    }

    /** NumberPicker's divider takes its colour from the theme; only its visibility can be set. */
    public void setLineColor(int color) {
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /** NumberPicker is always a wheel; there is no flat mode to switch to. */
    public void setWheelModeEnable(boolean enable) {
    }

    protected abstract View makeCenterView();

    protected abstract void onSubmit();

    protected NumberPicker makeWheel() {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, activity.getResources().getDisplayMetrics()));
        wheel.setTextColor(unSelectedTextColor);
        wheel.setWrapSelectorWheel(canLoop);
        if (!lineVisible) {
            wheel.setSelectionDividerHeight(0);
        }
        return wheel;
    }

    protected TextView makeLabel(String text) {
        TextView label = new TextView(activity);
        label.setText(text);
        label.setTextColor(unSelectedTextColor);
        label.setTextSize(textSize);
        return label;
    }

    public void show() {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);
        LinearLayout top = new LinearLayout(activity);
        top.setBackgroundColor(topBackgroundColor);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = makeButton(android.R.string.cancel, cancelTextColor, density);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView submit = makeButton(android.R.string.ok, submitTextColor, density);
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            onSubmit();
        });
        top.addView(cancel);
        top.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1f));
        top.addView(submit);
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));
        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        line.setVisibility(topLineVisible ? View.VISIBLE : View.GONE);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
        root.addView(makeCenterView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView makeButton(int text, int color, float density) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        return button;
    }
}
