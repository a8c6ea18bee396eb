/*
 * A bottom-anchored dialog with three wheels, for day offset (0 or 1), hour and minute, that turns
 * the choice into epoch milliseconds. fillWheels fills the wheels and preselects the current hour
 * and minute. On confirm, the time is built from local midnight plus dayOffset, selectedHour and
 * selectedMinute, and both the millis and a formatted string go to DateSelectListener. The views
 * exist only after onCreate, which runs when the dialog is first shown.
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

import androidx.annotation.StyleRes;

import cn.qqtheme.framework.entity.WheelItem;
import cn.qqtheme.framework.widget.WheelView;

import com.hi.cat.utils.TimeUtils;
import com.online.rapworld.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class PkSelectDateDialog extends Dialog {

    /**
     * Selection state read by computeSelectedTime. These fields are package-visible, and each
     * wheel's listener is constructed with a reference to this dialog.
     */
    int dayOffset = 0;
    int selectedHour = 0;
    int selectedMinute = 0;
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private TextView confirmButton;
    private DateSelectListener dateListener;
    /**
     * The capacities match the entries fillWheels adds: 2 days, 24 hours and 60 minutes.
     */
    private List<ContinueDateBean> dayList = new ArrayList<>(2);
    private List<ContinueDateBean> hourList = new ArrayList<>(24);
    private List<ContinueDateBean> minuteList = new ArrayList<>(60);
    private Context context;
    private long selectedMillis = 0;
    private String selectedTimeStr = "";

    public PkSelectDateDialog(Context context) {
        this(context, R.style.PkSelectDialog);
    }

    public PkSelectDateDialog(Context context, @StyleRes int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pk_select_date);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Makes the window full width and as tall as its content, pinned to the bottom of the
        // screen.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        initViews();
    }


    /**
     * Each item's position equals its index in its list, so a wheel index maps straight to a day
     * offset, hour or minute. Minutes below 10 get a leading zero in their label.
     */
    private void fillWheels() {
        this.dayList.add(new ContinueDateBean("今天", 0));
        this.dayList.add(new ContinueDateBean("明天", 1));

        this.dayWheel.setItems(this.dayList);
        for (int a = 0; a < 24; a++) {
            this.hourList.add(new ContinueDateBean(a + "点", a));
        }
        this.hourWheel.setItems(hourList);

        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                this.minuteList.add(new ContinueDateBean("0" + i + "分", i));
            } else {
                this.minuteList.add(new ContinueDateBean(i + "分", i));
            }

        }

        this.minuteWheel.setItems(this.minuteList);
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        // Preselecting the current time and copying it into the fields means that confirming
        // without scrolling yields roughly the current minute, with dayOffset still 0.
        this.hourWheel.setSelectedIndex(currentHour);
        this.minuteWheel.setSelectedIndex(currentMinute);
        this.selectedHour = currentHour;
        this.selectedMinute = currentMinute;
    }


    private void initViews() {
        dayWheel = findViewById(R.id.wheel_day);
        hourWheel = findViewById(R.id.wheel_hour);
        minuteWheel = findViewById(R.id.wheel_minute);
        confirmButton = findViewById(R.id.tv_confirm);

        dayWheel.setSelectedIndex(0);
        dayWheel.setDividerConfig(null);
        dayWheel.setCycleDisable(true);
        dayWheel.setTextSize(20f);
        dayWheel.setUseWeight(true);
        dayWheel.setTextPadding(12);
        dayWheel.setVisibleItemCount(9);
        dayWheel.setTypeface(Typeface.DEFAULT_BOLD);
        dayWheel.setTextColor(Color.parseColor("#FF999999"), Color.parseColor("#FF333333"));
        // The three wheels share one style, and each gets its own listener class constructed with
        // this dialog.
        dayWheel.setOnItemSelectListener(new YearWheelListener(this));

        hourWheel.setDividerConfig(null);
        hourWheel.setCycleDisable(true);
        hourWheel.setTextSize(20f);
        hourWheel.setUseWeight(true);
        hourWheel.setTextPadding(12);
        hourWheel.setVisibleItemCount(9);
        hourWheel.setTypeface(Typeface.DEFAULT_BOLD);
        hourWheel.setTextColor(Color.parseColor("#FF999999"), Color.parseColor("#FF333333"));
        hourWheel.setOnItemSelectListener(new MonthWheelListener(this));

        minuteWheel.setDividerConfig(null);
        minuteWheel.setCycleDisable(true);
        minuteWheel.setTextSize(20f);
        minuteWheel.setUseWeight(true);
        minuteWheel.setTextPadding(12);
        minuteWheel.setVisibleItemCount(9);
        minuteWheel.setTypeface(Typeface.DEFAULT_BOLD);
        minuteWheel.setTextColor(Color.parseColor("#FF999999"), Color.parseColor("#FF333333"));
        minuteWheel.setOnItemSelectListener(new DayWheelListener(this));

        // Without a listener, no time is computed; the dialog closes either way.
        confirmButton.setOnClickListener(v -> {
            if (null != this.dateListener) {
                this.computeSelectedTime();
                this.dateListener.onDateSelected(this.selectedMillis, selectedTimeStr);
            }

            this.dismiss();
        });

        // The items are filled last, after styling and listeners have been set.
        this.fillWheels();

    }

    private void computeSelectedTime() {
        // start of the current local day, then add the selected day, hour and minute
        long rawOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        // Shifting by the current offset (daylight saving included) before flooring to 86,400,000 ms and shifting back gives
        // local midnight. In UTC+8 the offset is 28,800,000.
        long oneDayTime = ((System.currentTimeMillis() + rawOffset) / (1000 * 60 * 60 * 24)) * (1000 * 60 * 60 * 24);
        oneDayTime = oneDayTime - rawOffset;
        // Adds the chosen day, hour and minute. Every term fits in an int; the largest hour term
        // is 23 × 3,600,000 = 82,800,000. Example: dayOffset 1 at 09:05 adds 86,400,000 +
        // 32,400,000 + 300,000 = 119,100,000 ms.
        oneDayTime = oneDayTime + dayOffset * 24 * 60 * 60 * 1000 + selectedHour * 60 * 60 * 1000 + selectedMinute * 60 * 1000;
        this.selectedMillis = oneDayTime;
        this.selectedTimeStr = TimeUtils.formatTime(oneDayTime);
    }

    public void setOnDateSelectListener(DateSelectListener dateListener) {
        this.dateListener = dateListener;
    }

    /**
     * A wheel entry: getName supplies the shown label, and position carries the numeric value.
     */
    public class ContinueDateBean implements WheelItem {

        public String showTimeStr;
        public int position;

        public ContinueDateBean(String showTimeStr, int position) {
            this.position = position;
            this.showTimeStr = showTimeStr;
        }

        @Override
        public String getName() {
            return showTimeStr;
        }
    }

    public interface DateSelectListener {
        void onDateSelected(long milliseconds, String showTimeStr);
    }

}
