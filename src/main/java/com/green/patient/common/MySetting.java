/*
 * Stores two preferences through SharedPreferencesUtil: a push flag that setRunPush can only set
 * to true and that reads as true when never stored, and a timestamp used to space out location
 * permission checks.
 */
package com.green.patient.common;

import android.content.Context;

import com.green.util.SharedPreferencesUtil;

public class MySetting {
    public static void setRunPush(Context context) {
        SharedPreferencesUtil.putBoolean(context, "允许推送", true);
    }

    public static boolean getRunPush(Context context) {
        return SharedPreferencesUtil.getBoolean(context, "允许推送", true);
    }

    public static void setPositioningTime(Context context) {
        SharedPreferencesUtil.putLong(context, "定位权限定时", System.currentTimeMillis());
    }

    /**
     * 从未记录过或距上次记录已超过两天时返回 true
     */
    public static boolean getPositioningTime(Context context) {
        long lastTime = SharedPreferencesUtil.getLong(context, "定位权限定时", 0L);
        if (lastTime == 0L) {
            return true;
        }
        // 172800000 ms is 48 hours; a time stored at T makes this false at T+47h and true at
        // T+49h.
        return System.currentTimeMillis() - lastTime > 172800000L;
    }
}
