/*
 * Holds a serial number, today's and yesterday's counts and hatSudokuId.
 */
package com.hi.xchat_core.room.bean;

public class Fortune {

    public String serialNum;
    public int todayCount;
    public int yesterdayCount;
    public int hatSudokuId;
}
