/* Stand-in for the laser platform's StringUtils (no registry serves it): blank tests on any value. */
package com.yqbsoft.laser.service.tool.util;

public class StringUtils {
    public static boolean isBlank(Object value) {
        return null == value || value.toString().trim().isEmpty();
    }

    public static boolean isNotBlank(Object value) {
        return !isBlank(value);
    }
}
