/*
 * Stand-in for the location SDK's listener (not served; location is a device): LocationClient
 * hands each fix to onReceiveLocation on the main thread.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
