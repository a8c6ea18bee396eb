/*
 * An animation Property that binds the switch's thumb expand rate to its getter and setter, so an
 * animator can drive how far the thumb is enlarged.
 */
package com.hi.cat.libcommon.widget;

import android.util.Property;

/**
 * 增大圆点区域
 */
class ThumbExpandRateProperty extends Property<IOSSwitchView, Float> {

    final IOSSwitchView view;

    ThumbExpandRateProperty(IOSSwitchView view,Class type, String name) {
        super(type, name);
        this.view = view;
    }

    @Override
    public void set(IOSSwitchView object, Float value) {
        object.setThumbExpandRate(value);
    }

    @Override
    public Float get(IOSSwitchView object) {
        return object.getThumbExpandRate();
    }
}
