// Stand-in for the NetEase IM UI kit (not served): the online-state line of a chat's title.
package com.netease.nim.uikit.api.model.main;

/**
 * The kit's own interface also declares getSimpleDisplay, so only this method is needed here.
 */
public interface OnlineStateContentProvider {
    String getDetailDisplay(String account);
}
