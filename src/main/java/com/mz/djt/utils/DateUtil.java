package com.mz.djt.utils;

import android.app.DatePickerDialog;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Formats and parses the app's dates (local time). */
public class DateUtil {

    /** Told the day picked in {@link #showCalendar}. */
    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    /** "yyyy-MM-dd". */
    public static String getYYYY_MM_DD(long time) {
        return format(time, "yyyy-MM-dd");
    }

    /** The time in the given pattern. */
    public static String getYYYY_MM_DD(long time, String pattern) {
        return format(time, pattern);
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public static String getYYYY_MM_DD_HH_MM_SS(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /** The month, two digits ("01".."12"). */
    public static String getMM(long time) {
        return format(time, "MM");
    }

    /** Millis of a "yyyy-MM-dd HH:mm" text; 0 when it cannot be read. */
    public static long getTimeStamp(String dateTime) {
        return parse(dateTime, "yyyy-MM-dd HH:mm");
    }

    /** Millis of the start of a "yyyy-MM-dd" day (month and day may have one digit); 0 when unreadable. */
    public static long getTimeStampDate(String date) {
        return parse(date, "yyyy-MM-dd");
    }

    /** A date picker opening on today; the picked day (at 00:00) goes to the listener. */
    public static void showCalendar(Context context, OnDateSelectedListener listener) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(context, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, day);
            listener.onDateSelected(picked.getTime());
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static long parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
