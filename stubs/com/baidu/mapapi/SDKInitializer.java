/*
 * Stand-in for the map SDK's start-up (not served; the map is a renderer): the stand-in map needs
 * no engine, key check or native library, so there is nothing to start.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
