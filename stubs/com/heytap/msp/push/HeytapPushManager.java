/*
 * Stand-in for Oppo's push manager (Heytap push, not served; the push service and the system's
 * permission dialog are the phone's): push is supported on Oppo-family phones only.
 */
package com.heytap.msp.push;

import android.os.Build;

public class HeytapPushManager {

    public static boolean isSupportPush() {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        return brand.equals("oppo") || brand.equals("realme") || brand.equals("oneplus");
    }

    public static void requestNotificationPermission() {
    }
}
