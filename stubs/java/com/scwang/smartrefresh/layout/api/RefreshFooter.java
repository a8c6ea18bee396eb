// Stand-in for SmartRefreshLayout 1.0.x (not served): what a DefaultRefreshFooterCreater makes.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
