/*
 * Null-safe emptiness check: a null list or one of size zero counts as empty.
 */
package com.fenvilin.showlive.util;

import java.util.List;

public class Util {

    /**
     * 判空
     */
    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }
}
