/*
 * PK settings screen for one room, whose uid arrives as the "roomUid" extra. Two presenters serve
 * it: one handles the PK switch, booking, cancelling and the booking query, and the other handles
 * the infinite-duration switch. Both are attached in onCreate and destroyed in onDestroy. pkBean
 * holds the current booking; the query at startup fills it, a successful book or cancel updates it
 * locally, and showBooking renders it. A failed switch request flips the switch back and toasts
 * the error.
 */
package com.hi.cat.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.hi.cat.avroom.widget.PkSelectDateDialog;
import com.hi.cat.avroom.widget.PkSelectTimeDialog;
import com.hi.cat.base.BaseActivity;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.room.bean.FindPkSwitchBean;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.presenter.PkRoomFunctionByInfinitePresenter;
import com.hi.xchat_core.room.presenter.PkRoomFunctionPresenter;
import com.hi.xchat_core.room.view.IPkRoomFunctionByInfiniteView;
import com.hi.xchat_core.room.view.IPkRoomFunctionView;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.online.rapworld.R;

/**
 * PK 设置：PK 房房主、管理员预约或取消 PK，开关 PK 与无限时长 PK
 */
public class PkRoomFunctionActivity extends BaseActivity implements IPkRoomFunctionView, IPkRoomFunctionByInfiniteView {

    private final PkRoomFunctionPresenter presenter = new PkRoomFunctionPresenter();
    private final PkRoomFunctionByInfinitePresenter infinitePresenter = new PkRoomFunctionByInfinitePresenter();
    /**
     * Defaults to 0 when the extra is missing.
     */
    private long roomUid;
    /**
     * Starts as an empty bean so showBooking and the booking callbacks have an object before the
     * query answers.
     */
    private FindPkSwitchBean pkBean = new FindPkSwitchBean();
    private TextView stateText;
    private SwitchButton pkSwitch;
    private SwitchButton infiniteSwitch;
    /**
     * Start time and minutes of the pending booking, kept until appointmentSuccess writes them
     * into pkBean.
     */
    private long bookedStart;
    private String bookedMinutes;

    public static void start(Context context, long roomUid) {
        context.startActivity(new Intent(context, PkRoomFunctionActivity.class).putExtra("roomUid", roomUid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_room_function);
        initTitleBar("PK设置");
        roomUid = getIntent().getLongExtra("roomUid", 0);
        presenter.attachMvpView(this);
        infinitePresenter.attachMvpView(this);
        stateText = findViewById(R.id.tv_pk_state);
        pkSwitch = findViewById(R.id.switch_pk);
        infiniteSwitch = findViewById(R.id.switch_infinite_pk);
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Switch states are set before the listeners are attached, so showing the stored room
        // state sends no request.
        if (roomInfo != null) {
            pkSwitch.setCheck(roomInfo.isPkRoom());
            infiniteSwitch.setCheck(roomInfo.isInfinitePkSwitch());
        }
        pkSwitch.setOnChangedListener((v, checkState) -> presenter.settingPkSwitch(checkState));
        // The new check state is not passed; only the room uid is sent.
        infiniteSwitch.setOnChangedListener((v, checkState) -> infinitePresenter.requestInfinitePkSwitch(String.valueOf(roomUid)));
        findViewById(R.id.tv_pk_book).setOnClickListener(v -> selectStart());
        findViewById(R.id.tv_pk_cancel).setOnClickListener(v -> presenter.cancelPkAppointment());
        presenter.requestFindPkSwitch(roomUid);
    }

    /** 先选开始时间，再选时长，然后预约 */
    private void selectStart() {
        PkSelectDateDialog dateDialog = new PkSelectDateDialog(this);
        dateDialog.setOnDateSelectListener((milliseconds, showTimeStr) -> {
            PkSelectTimeDialog timeDialog = new PkSelectTimeDialog(this, R.drawable.bg_solid_3307fff7_corner2);
            timeDialog.setOnTimeSelectListener(length -> {
                // Both values are stored before the request so that the success callback can copy
                // them into pkBean.
                bookedStart = milliseconds;
                // Dividing by 60000 treats the length as milliseconds: 1,800,000 becomes "30", and
                // integer division drops any remainder under a minute.
                bookedMinutes = String.valueOf(length / 60000);
                presenter.requestRoomOwnerSetPkSwitch(bookedMinutes, String.valueOf(milliseconds));
            });
            timeDialog.show();
        });
        dateDialog.show();
    }

    /**
     * The checks run in order and the first true one wins; a bean that matches none of the three
     * is shown as ended.
     */
    private void showBooking() {
        if (pkBean.isNoAppointment()) {
            stateText.setText("未预约");
        } else if (pkBean.appointmentNoStar()) {
            stateText.setText("已预约 " + pkBean.showStartTime() + " 开始，持续" + pkBean.contunieTime() + "分钟");
        } else if (pkBean.appointmentStaring()) {
            stateText.setText("进行中，" + pkBean.showEndTime() + " 结束");
        } else {
            stateText.setText("已结束");
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroyPresenter();
        infinitePresenter.onDestroyPresenter();
        super.onDestroy();
    }

    @Override
    public void swirchSuccess(String msg, boolean isGoOnPk) {
        pkSwitch.setCheck(isGoOnPk);
    }

    @Override
    public void swirchFaile(int code, String s) {
        // The user's tap has already toggled the switch, so negating its current state restores
        // the state from before the failed request.
        pkSwitch.setCheck(!pkSwitch.isChoose());
        toast(s);
    }

    @Override
    public void appointmentSuccess(String s) {
        pkBean.start = bookedStart;
        pkBean.num = bookedMinutes;
        pkBean.setAppointmentSuccess();
        showBooking();
    }

    @Override
    public void appointmentFaile(int code, String s) {
        toast(s);
    }

    @Override
    public void cancelAppointmentSuccess(String result) {
        pkBean.setAppointmentCancel();
        showBooking();
    }

    @Override
    public void cancelAppointmentFaile(int code, String s) {
        toast(s);
    }

    @Override
    public void pkSwitchSuccess(FindPkSwitchBean data) {
        pkBean = data;
        showBooking();
    }

    @Override
    public void pkSwitchFaile(int code, String s) {
        toast(s);
    }

    @Override
    public void infinitePkSuccess(String s) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            // On success, the room's cached flag is copied from the switch so the stored room
            // state matches what the user sees.
            roomInfo.setInfinitePkSwitch(infiniteSwitch.isChoose());
        }
    }

    @Override
    public void infinitePkFaile(int code, String s) {
        // The same undo as for the PK switch: the toggle is reversed to the state before the
        // request.
        infiniteSwitch.setCheck(!infiniteSwitch.isChoose());
        toast(s);
    }
}
