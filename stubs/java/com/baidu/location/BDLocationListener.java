/*
 * Stand-in for the Baidu location SDK, which can't be had here: the location listener registered
 * with LocationClient, called on the main thread.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
