// Stand-in for SmartRefreshLayout 1.0.x (not served): what a DefaultRefreshHeaderCreater makes.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
