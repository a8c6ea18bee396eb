package com.hi.cat.avroom.widget;

import cn.qqtheme.framework.widget.WheelView;

/**
 * Stores the selected wheel index unchanged as the dialog's selectedMinute.
 */
class DayWheelListener implements WheelView.d_2 {
    final PkSelectDateDialog dialog;

    DayWheelListener(PkSelectDateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(int index) {
        dialog.selectedMinute = index;
    }
}
