// Stand-in for AndroidPicker's WheelItem (not served): an item a WheelView shows by its name.
package cn.qqtheme.framework.entity;

public interface WheelItem {
    String getName();
}
