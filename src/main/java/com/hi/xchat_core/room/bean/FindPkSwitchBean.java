/*
 * PK appointment state: server time now, start and end times, a states code and the duration text.
 * Helpers turn these into seconds remaining, formatted times and checks on the states code. The
 * two setters change only the local states value.
 */
package com.hi.xchat_core.room.bean;

import android.text.TextUtils;

import com.hi.cat.utils.TimeUtils;

public class FindPkSwitchBean {
    public long now; // 服务器时间
    public int  states; // pk预约开关 0未预约 1已预约未开始 2预约已开始 3结束
    public long start; // PK开始时间
    public long end;   // PK结束时间
    public String num;   // 持续时长

    public boolean appointmentNoStar() {
        return states == 1;
    }

    // 获取pk开始的剩余时间, 时间单位秒
    public int willStartTime() {
        // Measures against the server's now, not the device clock; the /1000 turns milliseconds
        // into whole seconds, so a start 90,500 ms after now gives 90, and a start that has passed
        // gives 0.
        long time = start - now;
        if (time > 0) {
            return (int) (time / 1000);
        }
        return 0;
    }

    // 获取pk结束的剩余时间,时间单位秒
    public int getTime() {
        long time = end - now;
        if (time > 0) {
            return (int) (time / 1000);
        }
        return 0;
    }

    // 获取开始时间
    public String showStartTime() {
        return TimeUtils.formatTime(start);
    }

    // 获取结束时间
    public String showEndTime() {
        return TimeUtils.formatTime(end);
    }

    // 判断是否未预约
    public boolean isNoAppointment() {
        return states == 0;
    }

    // 判断是否预约已开始
    public boolean appointmentStaring() {
        return states == 2;
    }

    // 判断是否预约结束
    public boolean appointmentEnd() {
        return states == 3;
    }

    /**
     * Sets states to 1, booked but not yet started, so appointmentNoStar now returns true.
     */
    public void setAppointmentSuccess() {
        states = 1;
    }

    public void setAppointmentCancel() {
        states = 0;
    }

    public String contunieTime() {
        // A null or empty num shows as "0".
        if (TextUtils.isEmpty(num)) {
            return "0";
        }
        return num;
    }
}
