// Stand-in for the NetEase IM UI kit (not served): state of the drag-to-clear unread bubble; the stand-in list has no drag, so touches are always free.
package com.netease.nim.uikit.common.ui.drop;

public class DropManager {
    private static final DropManager instance = new DropManager();

    public static DropManager getInstance() {
        return instance;
    }

    public boolean isTouchable() {
        return true;
    }
}
