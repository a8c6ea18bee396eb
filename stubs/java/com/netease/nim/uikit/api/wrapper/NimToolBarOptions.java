// Stand-in for the NetEase IM UI kit (not served): how UI.setToolBar sets up a toolbar: with a back button.
package com.netease.nim.uikit.api.wrapper;

public class NimToolBarOptions {
    public boolean isNeedNavigate = true;
}
