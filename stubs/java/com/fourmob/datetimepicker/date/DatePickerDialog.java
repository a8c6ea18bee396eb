// Stand-in for the fourmob datetimepicker (support library): an androidx DialogFragment showing android.app.DatePickerDialog.
package com.fourmob.datetimepicker.date;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment {
    private OnDateSetListener callBack;
    private int year, month, day;
    private int minYear = 1902, maxYear = 2037;
    private boolean vibrate = true;
    private boolean closeOnSingleTapDay;

    public void initialize(OnDateSetListener callBack, int year, int month, int day, boolean vibrate) {
        this.callBack = callBack;
        this.year = year;
        this.month = month;
        this.day = day;
        this.vibrate = vibrate;
    }

    public void setCloseOnSingleTapDay(boolean closeOnSingleTapDay) {
        this.closeOnSingleTapDay = closeOnSingleTapDay;
    }

    /**
     * Any pair is accepted here, even a reversed range, which the library rejects with an
     * exception.
     */
    public void setYearRange(int minYear, int maxYear) {
        this.minYear = minYear;
        this.maxYear = maxYear;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(requireContext(),
                (view, y, m, d) -> onDateSet(y, m, d), year, month, day);
        DatePicker picker = dialog.getDatePicker();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(minYear, Calendar.JANUARY, 1);
        picker.setMinDate(calendar.getTimeInMillis());
        calendar.set(maxYear, Calendar.DECEMBER, 31);
        picker.setMaxDate(calendar.getTimeInMillis());
        // Only the picker's haptic flag is set; the library itself vibrates on taps when this is
        // true.
        picker.setHapticFeedbackEnabled(vibrate);
        if (closeOnSingleTapDay) {
            picker.setOnDateChangedListener((view, y, m, d) -> {
                onDateSet(y, m, d);
                dismiss();
            });
        }
        return dialog;
    }

    private void onDateSet(int y, int m, int d) {
        if (callBack != null) {
            callBack.onDateSet(this, y, m, d);
        }
    }

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day);
    }
}
