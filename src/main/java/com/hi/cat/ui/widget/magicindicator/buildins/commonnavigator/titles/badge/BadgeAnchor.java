/*
 * Reference edges and centers a badge can be aligned to, measured from the badge, the wrapped
 * title view or the badge container.
 */
package com.hi.cat.ui.widget.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    // 站在badge的角度
    LEFT, TOP, RIGHT, BOTTOM,

    // 站在被BadgePagerTitleView包装的自定义titleView的角度
    CONTENT_LEFT, CONTENT_TOP, CONTENT_RIGHT, CONTENT_BOTTOM,

    // 站在BadgePagerTitleView的角度
    CENTER_X, CENTER_Y, LEFT_EDGE_CENTER_X, TOP_EDGE_CENTER_Y, RIGHT_EDGE_CENTER_X, BOTTOM_EDGE_CENTER_Y
}
