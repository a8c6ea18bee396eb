// Stand-in for SmartRefreshHeader 1.0.x (not served): the Material header, which is SwipeRefreshLayout's own spinner here.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends View implements RefreshHeader {
    public MaterialHeader(Context context) {
        super(context);
    }

    /** SwipeRefreshLayout's spinner draws no bezier wave, which is the only look the app asks for. */
    public MaterialHeader setShowBezierWave(boolean show) {
        return this;
    }
}
