/*
 * An animation Property over the switch's thumb move rate, read and written through its getter and
 * setter, so an animator can slide the thumb between sides.
 */
package com.hi.cat.libcommon.widget;

import android.util.Property;

/**
 * 圆点移动距离比例
 */
class ThumbMoveRateProperty extends Property<IOSSwitchView, Float> {

    final IOSSwitchView view;

    ThumbMoveRateProperty(IOSSwitchView view,Class type, String name) {
        super(type, name);
        this.view = view;
    }

    @Override
    public void set(IOSSwitchView object, Float value) {
        object.setThumbMoveRate(value);
    }

    @Override
    public Float get(IOSSwitchView object) {
        return object.getThumbMoveRate();
    }
}
