/*
 * Bottom-sheet dialog base that opens fully expanded instead of at the sheet's peek height, and
 * keeps its construction context in a field subclasses can read.
 */
package com.hi.cat.ui.widget.dialog;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 底部弹框：打开即完全展开
 */
public class BaseBottomSheetDialog extends BottomSheetDialog {

    protected Context context;

    public BaseBottomSheetDialog(Context context) {
        this(context, 0);
    }

    public BaseBottomSheetDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so each show expands the sheet again.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
