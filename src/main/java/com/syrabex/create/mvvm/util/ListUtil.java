/*
 * Reports whether any list element equals the sought string, ignoring case; a null list or a null
 * target gives false.
 */
package com.syrabex.create.mvvm.util;

import java.util.List;

public class ListUtil {

    public static boolean containsIgnoreCase(List<String> list, String soughtFor) {
        if(list != null) {
            for (String current : list) {
                if (current.equalsIgnoreCase(soughtFor)) {
                    return true;
                }
            }
        }
        return false;
    }
}
