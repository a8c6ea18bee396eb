/*
 * A bottom-anchored dialog with one wheel of fourteen fixed durations, from 30 minutes to 24
 * hours, that reports the chosen one in milliseconds. The wheel's listener records the index in
 * selectedIndex, and the confirm button looks up timeList at that index, so list order and wheel
 * order must match. The confirm button's background comes from the resource passed to the
 * constructor. The views are built in onCreate, when the dialog is first shown.
 */
package com.hi.cat.avroom.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import cn.qqtheme.framework.entity.WheelItem;
import cn.qqtheme.framework.widget.WheelView;

import com.online.rapworld.R;

import java.util.ArrayList;
import java.util.List;

public class PkSelectTimeDialog extends Dialog {

    private WheelView wheelView;
    private TextView confirmButton;
    private TimeSelectListener timeListener;
    @DrawableRes
    private int backgroundRes;
    /**
     * Starts at 0, so confirming without scrolling picks the first entry, 30 minutes.
     */
    private int selectedIndex = 0;
    List<ContinueTimeBean> timeList = new ArrayList<>();
    private Context context;

    public PkSelectTimeDialog(Context context, @DrawableRes int background) {
        super(context, R.style.PkSelectDialog);
        this.context = context;
        this.backgroundRes = background;
    }

    private void initViews() {
        wheelView = findViewById(R.id.wheel_view);
        confirmButton = findViewById(R.id.tv_confirm);
        // Dismisses the dialog whether or not a listener is set.
        confirmButton.setOnClickListener(v -> {
            if (timeListener != null) {
                timeListener.onTimeSelected(timeList.get(selectedIndex).milliseconds);
            }
            this.dismiss();
        });
        confirmButton.setBackgroundResource(backgroundRes);

        wheelView.setSelectedIndex(0);
        wheelView.setDividerConfig(null);
        wheelView.setCycleDisable(true);
        wheelView.setTextSize(20f);
        wheelView.setUseWeight(true);
        wheelView.setTextPadding(12);
        wheelView.setVisibleItemCount(9);
        wheelView.setTypeface(Typeface.DEFAULT_BOLD);
        wheelView.setTextColor(Color.parseColor("#FF999999"), Color.parseColor("#FF333333"));
        wheelView.setOnItemSelectListener(index -> selectedIndex = index);

        // fillTimes needs wheelView, so it runs after the lookup above.
        fillTimes();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pk_select_time);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        initViews();
    }

    private void fillTimes() {
        // The trailing long literal makes the final multiplication run in long; for example, 24 ×
        // 60 × 60 × 1000 gives 86,400,000 ms.
        timeList.add(new ContinueTimeBean("30分钟", 30 * 60 * 1000L));
        timeList.add(new ContinueTimeBean("60分钟", 60 * 60 * 1000L));
        timeList.add(new ContinueTimeBean("2小时", 2 * 60 * 60 * 1000L));
        timeList.add(new ContinueTimeBean("4小时", 4 * 60 * 60 * 1000L));
        timeList.add(new ContinueTimeBean("6小时", 6 * 60 * 60 * 1000L));
        timeList.add(new ContinueTimeBean("8小时", 8 * 60 * 60 * 1000L));
        timeList.add(new ContinueTimeBean("10小时", 10 * 60 * 60 * 1000L));
        timeList.add(new ContinueTimeBean("12小时", 12 * 60 * 60 * 1000L));
        timeList.add(new ContinueTimeBean("14小时", 14 * 60 * 60 * 1000L));
        timeList.add(new ContinueTimeBean("16小时", 16 * 60 * 60 * 1000L));
        timeList.add(new ContinueTimeBean("18小时", 18 * 60 * 60 * 1000L));
        timeList.add(new ContinueTimeBean("20小时", 20 * 60 * 60 * 1000L));
        timeList.add(new ContinueTimeBean("22小时", 22 * 60 * 60 * 1000L));
        timeList.add(new ContinueTimeBean("24小时", 24 * 60 * 60 * 1000L));

        wheelView.setItems(timeList);
    }

    public void setOnTimeSelectListener(TimeSelectListener timeListener) {
        this.timeListener = timeListener;
    }

    public interface TimeSelectListener {
        void onTimeSelected(long milliseconds);
    }

    /**
     * getName provides the wheel label, and milliseconds is the value the listener receives.
     */
    public class ContinueTimeBean implements WheelItem {
        public String showTimeStr;
        public long milliseconds;

        public ContinueTimeBean(String showTimeStr, long milliseconds) {
            this.milliseconds = milliseconds;
            this.showTimeStr = showTimeStr;
        }

        @Override
        public String getName() {
            return showTimeStr;
        }
    }
}
