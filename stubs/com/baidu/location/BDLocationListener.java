/*
 * Stands in for Baidu's location SDK (BDLocationListener), which no registry serves.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
