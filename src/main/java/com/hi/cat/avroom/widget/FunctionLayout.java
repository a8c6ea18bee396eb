/*
 * A room function panel, inflated through data binding, whose gold-box entry spaceX is shown or
 * hidden from BoxInfo and opens the box lottery screen when tapped. Every constructor chains to
 * the three-argument one, which installs the click handlers after the binding field has inflated
 * layout_function into this view.
 */
package com.hi.cat.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.hi.cat.avroom.treasurebox.OpenBoxLotteryActivity;
import com.hi.xchat_core.home.bean.BoxInfo;
import com.online.rapworld.R;
import com.online.rapworld.databinding.LayoutFunctionBinding;

public class FunctionLayout extends FrameLayout {


    /**
     * Field initializers run after super() returns, so getContext() is already set when the layout
     * is inflated here.
     */
    private final LayoutFunctionBinding binding = DataBindingUtil.inflate(
            LayoutInflater.from(getContext()), R.layout.layout_function, this, true);

    private CharmValueCallback listener;

    private BoxInfo boxInfo;

    public FunctionLayout(@NonNull Context context) {
        this(context, null);
    }

    private void setupClickListeners() {
        binding.redEnvelopes.setOnClickListener(v -> {
        });
        binding.spaceX.setOnClickListener(v -> {
            // Opens OpenBoxLotteryActivity and then hides this panel.
            OpenBoxLotteryActivity.start(getContext(), 0, 1);
            setVisibility(GONE);
        });
        binding.starGame.setOnClickListener(v -> {
        });
        binding.starLucky.setOnClickListener(v -> {
        });
    }

    public void setFunctionLayoutListener( CharmValueCallback listener) {
        this.listener = listener;
    }

    public FunctionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunctionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupClickListeners();
    }


    /**
     * Skips a null BoxInfo or one equal to the current one, so repeated identical updates do no
     * work. Otherwise spaceX is reset to INVISIBLE, which keeps its layout space, and is shown
     * only when isGoldSwitch() is true.
     */
    public void bindBoxInfo(BoxInfo boxInfo) {
        if (null == boxInfo || boxInfo.equals(this.boxInfo)) {
            return;
        }
        this.boxInfo = boxInfo;
        binding.spaceX.setVisibility(INVISIBLE);
        if (boxInfo.isGoldSwitch()) {
            binding.spaceX.setVisibility(VISIBLE);
        }

        boxInfo.isDiamondSwitch();
    }


}
