// Stand-in for android-pickers (not served): the pick callback of a SinglePicker.
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
