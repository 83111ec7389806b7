/* Stand-in for the laser platform's ListUtil (no registry serves it). */
package com.yqbsoft.laser.service.tool.util;

import java.util.List;

public class ListUtil {
    public static boolean isEmpty(List<?> list) {
        return null == list || list.isEmpty();
    }
}
