// Stand-in for SmartRefreshLayout 1.0.x (not served): the footer; SmartRefreshLayout's SwipeRefreshLayout shows no footer view.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends View implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context);
    }

    /**
     * Only the view's minimum size is set in this stub; the library sizes the footer's arrow and
     * progress icons.
     */
    public ClassicsFooter setDrawableSize(float dp) {
        int size = (int) (dp * getResources().getDisplayMetrics().density);
        setMinimumWidth(size);
        setMinimumHeight(size);
        return this;
    }
}
