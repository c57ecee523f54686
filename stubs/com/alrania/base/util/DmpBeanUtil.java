package com.alrania.base.util;

/**
 * Bean copying in Spring's argument order.
 */
public class DmpBeanUtil {

    private DmpBeanUtil() {
    }

    /**
     * Copies the matching properties of {@code source} to {@code target}. Note the order: source first.
     */
    public static void copyProperties(Object source, Object target) {
        org.springframework.beans.BeanUtils.copyProperties(source, target);
    }
}
