/*
 * Date-picker dialog fragment with two jobs. The factory sets the listener, start date and vibrate
 * flag. The show override first removes this same fragment from the manager, so one instance can
 * be shown again. Any exception from either step is printed and swallowed, so a failed show leaves
 * the dialog hidden without crashing.
 */
package com.hi.cat.ui.login;

import androidx.fragment.app.FragmentManager;

import com.fourmob.datetimepicker.date.DatePickerDialog;

public class DatePickerDialogByAddFragment extends DatePickerDialog {

    public static DatePickerDialogByAddFragment create(OnDateSetListener callBack, int
            year, int monthOfYear, int dayOfMonth, boolean vibrate) {
        DatePickerDialogByAddFragment ret = new DatePickerDialogByAddFragment();
        ret.initialize(callBack, year, monthOfYear, dayOfMonth, vibrate);
        return ret;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        //解决 Can not perform this action after onSaveInstanceState!
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
