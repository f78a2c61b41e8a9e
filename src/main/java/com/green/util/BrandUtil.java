/*
 * Which phone maker this is, from Build.BRAND and Build.MANUFACTURER.
 */
package com.green.util;

import android.os.Build;

public class BrandUtil {

    public static boolean isBrandHuawei() {
        return is("huawei") || is("honor");
    }

    public static boolean isBrandOppo() {
        return is("oppo");
    }

    private static boolean is(String brand) {
        return brand.equalsIgnoreCase(Build.BRAND) || brand.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
