/* Stand-in for the laser platform's EmptyUtil (no registry serves it): null, blank text, empty collection or map. */
package com.yqbsoft.laser.service.tool.util;

import java.util.Collection;
import java.util.Map;

public class EmptyUtil {
    public static boolean isEmpty(Object value) {
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        return null == value || value instanceof CharSequence && StringUtils.isBlank(value);
    }
}
