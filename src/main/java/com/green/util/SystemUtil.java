/*
 * The phone's brand, model and Android version.
 */
package com.green.util;

import android.os.Build;

public class SystemUtil {

    public static String getDeviceBrand() {
        // These values come straight from Build as set on the device. For example, RELEASE is a
        // version string such as "10", not the API level.
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceAndroidVersion() {
        return Build.VERSION.RELEASE;
    }
}
