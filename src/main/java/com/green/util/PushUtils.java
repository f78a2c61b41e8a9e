/*
 * The call flags of the last push message: whether it was an audio/video call, and its type.
 */
package com.green.util;

public class PushUtils {
    public static boolean isRtcCall = false;
    public static int type = 0;
}
