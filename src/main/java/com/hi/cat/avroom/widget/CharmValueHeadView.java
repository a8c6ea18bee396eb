/*
 * Header view for the charm value feature: a switch, an elapsed-time row and an explanation text
 * inflated from one layout. setData fills the view from a CharmValueBean and resumes the timer
 * from the server start time, while setOpen reflects a user toggle, posts the new state on
 * EventBus and restarts or stops the timer. Both paths go through startCountDown and
 * stopCountDown, which keep at most one CountdownTimer alive in countDown. Its ticks reach
 * timerText through CharmTimerListener, which is why that field is package-private.
 */
package com.hi.cat.avroom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hi.cat.utils.CountdownTimer;
import com.hi.xchat_core.config.AppEventBusBean;
import com.hi.xchat_core.room.bean.CharmValueBean;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.online.rapworld.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 魅力值头部
 */
public class CharmValueHeadView extends LinearLayout {

    private Context context;
    private ImageView macLogo;
    private LinearLayout openTimeLayout;
    TextView timerText;
    public SwitchButton openSwitch;
    private TextView explainText;

    /**
     * Holds the only running timer; null when none is running. startCountDown always cancels the
     * old one first, so ticks from two timers never write into timerText together.
     */
    private CountdownTimer countDown;

    public CharmValueHeadView(Context context) {
        this(context, null);
    }

    public CharmValueHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CharmValueHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Views must be looked up before anything can touch openSwitch, openTimeLayout or
        // timerText, so initViews runs before setup.
        initViews(context);
        setup();
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_charm_value_head_view, this);
        macLogo = view.findViewById(R.id.iv_mac_logo);
        openTimeLayout = view.findViewById(R.id.ll_open_time);
        timerText = view.findViewById(R.id.tv_timer);
        openSwitch = view.findViewById(R.id.btn_open);
        explainText = view.findViewById(R.id.tv_explain);
    }

    private void setup() {

    }

    /**
     * Unlike setData, this posts the open state on EventBus under
     * "tag_open_charm_value_state_bus_key", and when opening it counts up from zero rather than
     * from a server time.
     */
    public void setOpen(boolean isOpen) {
        openSwitch.setCheck(isOpen);
        if (isOpen) {
            openTimeLayout.setVisibility(VISIBLE);
            //开始计时
            startCountDown(0);
            EventBus.getDefault().post(new AppEventBusBean("tag_open_charm_value_state_bus_key", true));
        } else {
            openTimeLayout.setVisibility(GONE);
            //停止计时
            stopCountDown();
            EventBus.getDefault().post(new AppEventBusBean("tag_open_charm_value_state_bus_key", false));
        }
    }

    /**
     * 开始计时
     */
    public void startCountDown(long date) {
        // Cancelling first means repeated calls replace the timer instead of stacking them; date
        // is the starting offset passed to CountdownTimer before it counts up.
        stopCountDown();
        countDown = new CountdownTimer(date);
        countDown.startCountUp();
        // The tick listener is attached after startCountUp, and each call attaches a fresh
        // CharmTimerListener to the new timer.
        countDown.setListener(new CharmTimerListener(this));
    }

    /**
     * 停止计时
     */
    public void stopCountDown() {
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
    }

    /**
     * The bean must be non-null. Elapsed seconds are current Unix seconds minus createAt, e.g. now
     * 1700000600 and createAt 1700000000 start the count at 600. The timer starts only when open
     * and createAt is positive; a closed bean hides the row but does not call stopCountDown, and
     * no EventBus event is posted here.
     */
    public void setData(CharmValueBean charmValueBean) {
        openSwitch.setCheck(charmValueBean.isOpen());
        openTimeLayout.setVisibility(charmValueBean.isOpen() ? VISIBLE : GONE);
        //说明文案
        if (!TextUtils.isEmpty(charmValueBean.describe))
            explainText.setText(charmValueBean.describe);
        //时间差
        if (charmValueBean.createAt > 0 && charmValueBean.isOpen())
            startCountDown(System.currentTimeMillis() / 1000 - charmValueBean.createAt);
    }

    /**
     * 设置点击事件
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        // Click handling goes to the switch, not to this layout, and a null listener is ignored,
        // so the switch keeps any listener set earlier.
        if (listener != null) {
            openSwitch.setOnClickListener(listener);
        }
    }

}
