/*
 * Records the month wheel's chosen index by storing it in the dialog's selectedHour field.
 */
package com.hi.cat.avroom.widget;

import cn.qqtheme.framework.widget.WheelView;

class MonthWheelListener implements WheelView.OnItemSelectListener {
    final PkSelectDateDialog dialog;

    MonthWheelListener(PkSelectDateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelected(int index) {
        dialog.selectedHour = index;
    }
}
