package com.alrania.base.util;

import java.util.Collection;

/**
 * String helpers.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * Joins with ",".
     */
    public static String join(Collection<String> items) {
        return join(items, ",");
    }

    public static String join(Collection<String> items, String sep) {
        return items == null ? "" : String.join(sep, items);
    }
}
