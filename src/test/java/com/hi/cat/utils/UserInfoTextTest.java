/*
 * Checks two text helpers: ConstellationUtils turns a birthday string read with a date pattern
 * into a sign name, and TimeUtils turns a count of milliseconds into a day, hour and second text.
 */
package com.hi.cat.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;

public class UserInfoTextTest {

    @Test
    public void birthdaysGiveTheSignOnBothSidesOfItsFirstDay() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Each pair of dates sits on either side of the day a sign begins, 19 and 20 January, 21
        // and 22 December, so a boundary taken one day off would fail here.
        assertEquals("摩羯座", ConstellationUtils.getConstellation("1994-1-19", format));
        assertEquals("水瓶座", ConstellationUtils.getConstellation("1994-1-20", format));
        assertEquals("射手座", ConstellationUtils.getConstellation("1994-12-21", format));
        assertEquals("摩羯座", ConstellationUtils.getConstellation("1994-12-22", format));
        // A date the given pattern cannot parse gives an empty string, not an exception.
        assertEquals("", ConstellationUtils.getConstellation("1994.1.1", format));
    }

    @Test
    public void remainingTimeShowsUpToTheRequestedUnits() {
        // 2 days, 3 hours and 5 seconds in milliseconds: 172800000 + 10800000 + 5000 = 182805000,
        // with zero minutes.
        long twoDaysThreeHoursFiveSeconds = 2 * 86400000L + 3 * 3600000L + 5000L;
        // With room for four units the zero minutes are left out and the seconds still show; with
        // two units only days and hours remain.
        assertEquals("2天3小时5秒", TimeUtils.formatDuration(twoDaysThreeHoursFiveSeconds, 4));
        assertEquals("2天3小时", TimeUtils.formatRemainTime(twoDaysThreeHoursFiveSeconds, 2));
        // 400 ms is under one second, so the text is a zero count of seconds rather than empty.
        assertEquals("0秒", TimeUtils.formatDuration(400, 4));
    }
}
