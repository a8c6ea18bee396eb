// Stand-in for the sleepbot datetimepicker (support library): its clock-face picker, here android.widget.TimePicker.
package com.sleepbot.datetimepicker.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TimePicker;

public class RadialPickerLayout extends TimePicker {
    public RadialPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
