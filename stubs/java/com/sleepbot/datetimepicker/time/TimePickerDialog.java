// Stand-in for the sleepbot datetimepicker (support library): the app only implements its OnTimeSetListener.
package com.sleepbot.datetimepicker.time;

public class TimePickerDialog {
    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
    }
}
