// Stand-in for android-pickers (not served): picks a year, month and day within a range on three NumberPicker wheels.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePicker extends WheelPicker {
    private final int[] start = {1970, 1, 1};
    private final int[] end = {2050, 12, 31};
    private final int[] selected;
    private String yearLabel = "", monthLabel = "", dayLabel = "";
    private OnYearMonthDayPickListener onDatePickListener;
    private NumberPicker yearWheel, monthWheel, dayWheel;

    /** Only mode 0 (year, month and day) is used by the app, and it is the one built here. */
    public DatePicker(Activity activity, int mode) {
        super(activity);
        Calendar now = Calendar.getInstance();
        selected = new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)};
    }

    public void setRangeStart(int year, int month, int day) {
        start[0] = year;
        start[1] = month;
        start[2] = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        end[0] = year;
        end[1] = month;
        end[2] = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selected[0] = year;
        selected[1] = month;
        selected[2] = day;
    }

    public void setLabel(String yearLabel, String monthLabel, String dayLabel) {
        this.yearLabel = yearLabel;
        this.monthLabel = monthLabel;
        this.dayLabel = dayLabel;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.onDatePickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        yearWheel = makeWheel();
        monthWheel = makeWheel();
        dayWheel = makeWheel();
        yearWheel.setMinValue(start[0]);
        yearWheel.setMaxValue(end[0]);
        yearWheel.setValue(selected[0]);
        updateRanges();
        monthWheel.setValue(selected[1]);
        updateRanges();
        dayWheel.setValue(selected[2]);
        NumberPicker.OnValueChangeListener onChange = (picker, oldVal, newVal) -> updateRanges();
        yearWheel.setOnValueChangedListener(onChange);
        monthWheel.setOnValueChangedListener(onChange);
        layout.addView(yearWheel);
        layout.addView(makeLabel(yearLabel));
        layout.addView(monthWheel);
        layout.addView(makeLabel(monthLabel));
        layout.addView(dayWheel);
        layout.addView(makeLabel(dayLabel));
        return layout;
    }

    /** Keeps the month and day wheels inside the range and the month's length. */
    private void updateRanges() {
        int year = yearWheel.getValue();
        monthWheel.setMinValue(year == start[0] ? start[1] : 1);
        monthWheel.setMaxValue(year == end[0] ? end[1] : 12);
        int month = monthWheel.getValue();
        int days = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setMinValue(year == start[0] && month == start[1] ? start[2] : 1);
        dayWheel.setMaxValue(Math.min(days, year == end[0] && month == end[1] ? end[2] : 31));
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(String.valueOf(yearWheel.getValue()),
                    fillZero(monthWheel.getValue()), fillZero(dayWheel.getValue()));
        }
    }

    private static String fillZero(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
