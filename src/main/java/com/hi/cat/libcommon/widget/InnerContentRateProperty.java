/*
 * An animation Property that reads and writes an IOSSwitchView's inner content rate through its
 * getter and setter, so an animator can drive that value.
 */
package com.hi.cat.libcommon.widget;

import android.util.Property;

/**
 * 内容区域比例的属性
 */
class InnerContentRateProperty extends Property<IOSSwitchView, Float> {

    final IOSSwitchView view;

    InnerContentRateProperty(IOSSwitchView view,Class type, String name) {
        super(type, name);
        this.view = view;
    }

    @Override
    public void set(IOSSwitchView object, Float value) {
        object.setInnerContentRate(value);
    }

    @Override
    public Float get(IOSSwitchView object) {
        return object.getInnerContentRate();
    }
}
