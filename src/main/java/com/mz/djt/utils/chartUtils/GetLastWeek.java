package com.mz.djt.utils.chartUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Day labels ("MM-dd") for charts over the days up to today, oldest first. */
public class GetLastWeek {

    /** The last 7 days. */
    public List<String> getWeekDays() {
        return lastDays(7);
    }

    /** The last 14 days. */
    public List<String> getTwoWeeks() {
        return lastDays(14);
    }

    private static List<String> lastDays(int count) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.CHINA);
        List<String> days = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -(count - 1));
        for (int i = 0; i < count; i++) {
            days.add(format.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
