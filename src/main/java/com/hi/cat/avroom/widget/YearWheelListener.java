/*
 * Records the year wheel's chosen index by storing it in the dialog's dayOffset field.
 */
package com.hi.cat.avroom.widget;

import cn.qqtheme.framework.widget.WheelView;

class YearWheelListener implements WheelView.OnItemSelectListener {
    final PkSelectDateDialog dialog;

    YearWheelListener(PkSelectDateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelected(int index) {
        dialog.dayOffset = index;
    }
}
