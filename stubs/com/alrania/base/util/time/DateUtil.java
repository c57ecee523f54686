package com.alrania.base.util.time;

import java.time.LocalDateTime;
import java.time.LocalTime;

/**
 * LocalDateTime comparisons and day bounds.
 */
public class DateUtil {

    private DateUtil() {
    }

    /**
     * True if {@code a} is before {@code b}; false if either is null.
     */
    public static boolean isDateLittle(LocalDateTime a, LocalDateTime b) {
        return a != null && b != null && a.isBefore(b);
    }

    /**
     * True if start <= t <= end; false if any is null.
     */
    public static boolean belongCalendar(LocalDateTime t, LocalDateTime start, LocalDateTime end) {
        return t != null && start != null && end != null && !t.isBefore(start) && !t.isAfter(end);
    }

    /**
     * The same day at 00:00:00.
     */
    public static LocalDateTime setAsBegin(LocalDateTime t) {
        return t == null ? null : t.toLocalDate().atStartOfDay();
    }

    /**
     * The same day at 23:59:59.
     */
    public static LocalDateTime setAsEnd(LocalDateTime t) {
        return t == null ? null : t.toLocalDate().atTime(LocalTime.of(23, 59, 59));
    }
}
