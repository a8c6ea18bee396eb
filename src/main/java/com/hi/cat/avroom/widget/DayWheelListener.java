/*
 * Records the day wheel's chosen index by storing it in the dialog's selectedMinute field.
 */
package com.hi.cat.avroom.widget;

import cn.qqtheme.framework.widget.WheelView;

class DayWheelListener implements WheelView.OnItemSelectListener {
    final PkSelectDateDialog dialog;

    DayWheelListener(PkSelectDateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelected(int index) {
        dialog.selectedMinute = index;
    }
}
