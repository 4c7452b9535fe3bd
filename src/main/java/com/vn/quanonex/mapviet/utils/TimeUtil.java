/*
 * Date helpers built on the default-zone Calendar. They find day and month boundaries, test for
 * today and yesterday, step back whole months, and render SimpleDateFormat strings used for
 * display or as keys. Methods without a date argument read the current time through now() or
 * Calendar.getInstance(), so their results depend on when and in which zone they run. Those
 * now-based variants delegate to the versions that take a Date.
 */
package com.vn.quanonex.mapviet.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.vn.quanonex.mapviet.MyApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimeUtil {
    /**
     * Calendar months are zero-based, so 1 is added to make January 1.
     */
    public static int getCurrMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurDateInMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isInCurrentMonth(Date date) {
        return isSameMonth(now(), date);
    }

    public static Date now(){
        return Calendar.getInstance().getTime();
    }

    public static int currYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Half-open range from today's midnight up to tomorrow's start, where tomorrow's start is
     * today's midnight plus exactly 24 hours of milliseconds.
     */
    public static boolean isToDay(Date date) {
        return date.getTime() >= atStartOfCurDay() && date.getTime() < atStartAfterCurDay(1);
    }

    /**
     * Half-open range from yesterday's start up to today's midnight, where yesterday's start is
     * found by subtracting 24 hours.
     */
    public static boolean isYesterday(Date date) {
        return date.getTime() < atStartOfCurDay() && date.getTime() >= atStartBeforeCurDay(1);
    }

    /**
     * Moves to the first instant of date's month and subtracts one day, landing at 00:00 on the
     * previous month's last day. For example, 15 March 10:30 gives 28 or 29 February 00:00, not
     * the same day a month earlier.
     */
    public static Date atBeforeOneMonth(Date date) {
        long lastDayOfPreviousMonth = atStartDayOfMonth(date).getTime() - TimeUnit.DAYS.toMillis(1);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(lastDayOfPreviousMonth);
        return c.getTime();
    }

    /**
     * Applies atBeforeOneMonth the given number of times. Because each step lands on a month's
     * last day, 2 from 15 March gives 31 January 00:00. Zero or a negative count returns date
     * unchanged.
     */
    public static Date atBeforeMonth(Date date, int month) {
        Date beforeDate = date;
        for (int i = 1; i <= month; i++) {
            beforeDate = atBeforeOneMonth(beforeDate);
        }
        return beforeDate;
    }

    public static long atStartBeforeCurDay(int day) {
        return atStartOfCurDay() - TimeUnit.DAYS.toMillis(day);
    }

    public static long atStartAfterCurDay(int day) {
        return atStartOfCurDay() + TimeUnit.DAYS.toMillis(day);
    }

    public static long atStartOfCurDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Sets the day and each time field to its minimum, giving 00:00:00.000 on day 1 of date's
     * month; atStartDayOfMonth computes the same value.
     */
    public static Date atStartOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getMinimum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));
        return calendar.getTime();
    }

    public static Date atStartOfCurMonth(){
        return atStartOfMonth(now());
    }

    public static Date atStartDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getMinimum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));
        return calendar.getTime();
    }

    public static Date atStartOfDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public static long atStartOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Sets each time field to its maximum, giving 23:59:59.999 on date's day.
     */
    public static long atEndOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMaximum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMaximum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMaximum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getMaximum(Calendar.MILLISECOND));
        return calendar.getTimeInMillis();
    }

    private static Context context() {
        return MyApp.Companion.getInstance();
    }

    /**
     * Compares the year as well as the month, because March of two different years shares the same
     * MONTH value.
     */
    public static boolean isSameMonth(Date date1, Date date2) {
        Calendar c = Calendar.getInstance();
        c.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        return c.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c.get(Calendar.MONTH) == c2.get(Calendar.MONTH);

    }

    public static String reportTimeTitleTab(Date date) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/yyyy");
        return simpleDateFormat.format(date);
    }

    public static String dateMatch(Date date) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM");
        return simpleDateFormat.format(date);
    }

    public static String dateMatchYear(Date date) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yy");
        return simpleDateFormat.format(date);
    }

    /**
     * Any exception from formatting yields an empty string; the other formatters here let
     * exceptions propagate.
     */
    public static String dateDefaultFormat(Date date) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        try {
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    public static String currMonthFundStr() {
        return currMonthFundStr(now());
    }

    public static String beforeCurrMonthSponsorIncomeStr() {
        return monthSponsorIncomeStr(atBeforeOneMonth(now()));
    }

    public static String currMonthSponsorIncomeStr() {
        return monthSponsorIncomeStr(now());
    }

    public static String monthSponsorIncomeStr(Date _date) {
        return "sponsor_" + currMonthFundStr(_date);
    }

    public static String currMonthFundStr(Date _date) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM_yyyy");
        return simpleDateFormat.format(_date);
    }

    /**
     * True only when date falls in a month earlier than the current one; a date in the current
     * month or a later one gives false.
     */
    public static boolean nowIsAfterOfMonth(Date date) {
        return atStartOfMonth(now()).after(atStartOfMonth(date));
    }

    public static Date dateIncomeBySponsorCurMonth(int numDateBeforeCountIncomeBySponsor) {
        return dateIncomeBySponsor(now(), numDateBeforeCountIncomeBySponsor);
    }

    public static Date dateIncomeBySponsorBeforeOneMonth(int numDateBeforeCountIncomeBySponsor) {
        return dateIncomeBySponsor(atBeforeOneMonth(now()), numDateBeforeCountIncomeBySponsor);
    }

    /**
     * Keeps date's month and year, drops the time, then sets the day to the given number, so 20 on
     * any March date gives 20 March 00:00. Calendar is lenient by default, so a day past the
     * month's end rolls into the next month, and 0 gives the previous month's last day.
     */
    public static Date dateIncomeBySponsor(Date date, int numDateBeforeCountIncomeBySponsor) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(atStartOfDate(date));
        calendar.set(Calendar.DAY_OF_MONTH, numDateBeforeCountIncomeBySponsor);
        return calendar.getTime();
    }

    public static String uuidEvaluateMember(){
        return uuidEvaluateMember(now());
    }

    public static String uuidEvaluateMember(Date date){
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd_MM_yyyy");
        return simpleDateFormat.format(date);
    }


    public static String uuidMyLocationInfo(int type) {
        return uuidMyLocationInfo(now(), type);
    }

    /**
     * Type 1 gives a full yyyy_MM_dd_HH_mm_ss timestamp, 2 only the date and 3 only the time of
     * day. Any other type returns null.
     */
    public static String uuidMyLocationInfo(Date _date, int type) {
        if (type == 1) {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            return simpleDateFormat.format(_date);
        } else if (type == 2) {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd");
            return simpleDateFormat.format(_date);
        } else if (type == 3) {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH_mm_ss");
            return simpleDateFormat.format(_date);
        }
        return null;
    }
}
