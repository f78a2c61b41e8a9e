/*
 * Whether an app with the given package name is installed.
 */
package com.green.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceIdUtils {

    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
