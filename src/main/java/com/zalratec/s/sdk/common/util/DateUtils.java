/*
 * Formats timestamps and the current time as day, hour or second strings in the default time zone.
 * It also shifts a date by whole 24-hour steps.
 */
package com.zalratec.s.sdk.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

    static final SimpleDateFormat hourFormat = new SimpleDateFormat("yyyy-MM-dd-HH");

    static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

    static final SimpleDateFormat compactDayFormat = new SimpleDateFormat("yyyyMMdd");

    public static String formatTime(long time) {
        Date date = new Date(time);
        return timeFormat.format(date);
    }

    public static String compactToday() {
        Date date = new Date(System.currentTimeMillis());
        return compactDayFormat.format(date);
    }

    public static String currentHour() {
        Date date = new Date(System.currentTimeMillis());
        return hourFormat.format(date);
    }

    public static String today() {
        Date date = new Date(System.currentTimeMillis());
        return dayFormat.format(date);
    }

    public static String formatDaysFromNow(int shiftDays) {
        Date date = new Date(System.currentTimeMillis());
        return shiftDate(date, shiftDays);
    }

    public static String shiftDate(Date date, int shiftDays) {
        // The long literals keep the product in long range: 30 days is 2,592,000,000 ms, above the
        // int maximum of 2,147,483,647.
        long shifts = shiftDays * 24L * 60L * 60L * 1000L;
        long date2time = date.getTime();
        date2time = date2time + shifts;
        date = new Date(date2time);
        // A fresh formatter is built here instead of reusing the shared dayFormat field.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dayFormat.format(date);
    }

}
