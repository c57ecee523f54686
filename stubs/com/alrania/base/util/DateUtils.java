package com.alrania.base.util;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.TemporalAdjusters;

/**
 * Date and duration helpers.
 */
public class DateUtils {

    private DateUtils() {
    }

    /**
     * Formats seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05".
     */
    public static String hoursMintuteSecond(long seconds) {
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * The first day of the current month at 00:00:00.
     */
    public static LocalDateTime getFirstDayOfMonth() {
        return LocalDate.now().with(TemporalAdjusters.firstDayOfMonth()).atStartOfDay();
    }

    /**
     * The last day of the current month at 23:59:59.
     */
    public static LocalDateTime getLastDayOfMonth() {
        return LocalDate.now().with(TemporalAdjusters.lastDayOfMonth()).atTime(LocalTime.of(23, 59, 59));
    }
}
